package com.obvora.chart;

import java.util.Vector;

// This class allows placing an axis within an area [0, max] so that all constraints are satisfied.
// The resulting axis is guaranteed to have length >= min.
// If satisfying all constraints is impossible,
// then allocate an axis of length min within [0, max].
public class AxisPositioner {
	private int m_max;
	private int m_min;
	
	private int m_length;
	private int m_offset;
	
	private Vector m_negative;  // constraints with value <= 0
	private Vector m_positive;	// constraints with value >= 0
	
	public AxisPositioner(int min, int max) {
		m_min = min;
		m_max = Math.max(min, max);
		
		m_negative = new Vector();
		m_positive = new Vector();
		
		// A zero constraint in each list keeps both lists non-empty for resolve().
		m_negative.addElement(new AxisConstraint(0, 0, 1));
		m_positive.addElement(new AxisConstraint(0, 0, 1));
	}
	
	// A constraint specifies that a point with an axis coordinate of pos
	// needs "value" pixels of room beyond the axis.
	// Weight specifies how strong the constraint is.
	// Constraints with value < 0 are stored as negative ones,
	// constraints with value > 0 are stored as positive ones (with mirrored pos).
	public void addConstraint(float pos, int value, float weight) {
		// getLength or getOffset resolves the layout and clears the lists, so later constraints
		// throw.
		if (m_negative == null || m_positive == null)
			throw new RuntimeException("Can't add constraint. INVALID STATE.");

		if (weight <= 0)
			return;

		if (weight > 1)
			weight = 1;

		// A value of 0 goes into both lists. Positive constraints store 1 - pos, so both lists
		// measure pos from the side where the room is needed.
		if (value >= 0)
			addConstraint(1-pos, value, weight, m_positive);

		if (value <= 0)
			addConstraint(pos, -value, weight, m_negative);
	}

	private void addConstraint(float pos, int value, float weight, Vector vector) {
		for (int i = 0, n = vector.size(); i < n; i++) {
			AxisConstraint constraint = (AxisConstraint) vector.elementAt(i);
			
			// The list holds no dominated entries. Room is compared at the minimum length, as
			// value - pos * m_min. A new entry replaces one it beats in both room and weight, and
			// is dropped if an existing entry beats it.
			if (pos < constraint.m_pos) {
				if (value - pos * m_min >= constraint.m_value - constraint.m_pos * m_min
					&&
					weight >= constraint.m_weight) {
					vector.setElementAt(new AxisConstraint(pos, value, weight), i);
					return;
				}
			}
			else
				if (value - pos * m_min <= constraint.m_value - constraint.m_pos * m_min
					&&
					weight <= constraint.m_weight) {
					return;
				}
		}
		
		vector.addElement(new AxisConstraint(pos, value, weight));
	}
	
	public int getLength() {
		if (m_negative != null) {
			resolve();
			m_negative = null;
			m_positive = null;
		}
		
		return m_length;
	}
	
	public int getOffset() {
		if (m_negative != null) {
			resolve();
			m_negative = null;
			m_positive = null;
		}

		return m_offset;
	}
	
	private void resolve() {
		for (int n = m_negative.size(), p = m_positive.size(), i = 0; i < n; i++)
			for (int j = 0; j < p; j++) {
				AxisConstraint negative = (AxisConstraint) m_negative.elementAt(i);
				AxisConstraint positive = (AxisConstraint) m_positive.elementAt(j);
				
				// The pair needs the whole area with no length left for the axis, so the fallback
				// at the minimum length is used.
				if (negative.m_pos + positive.m_pos <= 1
					&&
					negative.m_value + positive.m_value >= m_max) {
					resolveUnderMin();
					return;
				}
				
				// A sum of 1 would divide by zero below.
				if (negative.m_pos + positive.m_pos == 1)
					continue;
					
				// This solves offset = nv - np * len and offset + len + pv - pp * len = max.
				// Example: max 100, nv 10, pv 20, both pos 0 gives len 70 and offset 10.
				int len = (int) ((m_max - negative.m_value - positive.m_value) / (1 - (positive.m_pos + negative.m_pos)));

				if (isMax(m_negative, i, len)
					&&
					isMax(m_positive, j, len)) {
					if (len < m_min) {
						resolveUnderMin();
						return;
					}
					
					m_length = len;
					m_offset = (int) (negative.m_value - negative.m_pos * m_length);
					return;
				}
			}
	}
	
	private boolean isMax(Vector vector, int idx, float len) {
		AxisConstraint c = (AxisConstraint) vector.elementAt(idx);
		float threshold = c.m_value - c.m_pos * len;
		
		for (int i = 0, n = vector.size(); i < n; i++)
			if (i != idx) {
				AxisConstraint other = (AxisConstraint) vector.elementAt(i);
				if (other.m_value - other.m_pos * len > threshold)
					return false;
			}
			
		return true;
	}

	/**
	 * The length is fixed at m_min. The strongest constraint on each side is trimmed until both
	 * fit into the free room m_max - m_min.
	 */
	private void resolveUnderMin() {
		m_length = m_min;
		
		for (;;) {
			// find the strongest negative and positive constraints at min length
			AxisConstraint negativeSplit = null;
			float negativeDist = 0;
			for (int i = 0, n = m_negative.size(); i < n; i++) {
				AxisConstraint negative = (AxisConstraint) m_negative.elementAt(i);
				
				float dist = negative.m_value - negative.m_pos * m_min;
				
				if (dist > negativeDist) {
					negativeSplit = negative;
					negativeDist = dist;
				}
			}
			
			// No constraint needs room before the axis, so it starts at 0.
			if (negativeSplit == null) {
				m_offset = 0;
				
				break;
			}
				
			AxisConstraint positiveSplit = null;
			float positiveDist = 0;
			for (int i = 0, n = m_positive.size(); i < n; i++) {
				AxisConstraint positive = (AxisConstraint) m_positive.elementAt(i);
				
				float dist = positive.m_value - positive.m_pos * m_min;
				
				if (dist > positiveDist) {
					positiveSplit = positive;
					positiveDist = dist;
				}
			}
			
			// No constraint needs room after the axis, so it ends at m_max.
			if (positiveSplit == null) {
				m_offset = m_max - m_min;
				
				break;
			}
			
			// if both fit into the free room - done
			if ((int) (negativeDist + positiveDist) <= m_max - m_min) {
				m_offset = (int) negativeDist;
				
				break;
			}
			
			// otherwise shrink both according to their weights
			float x = (negativeDist + positiveDist + m_min - m_max) / (negativeDist * positiveSplit.m_weight + positiveDist * negativeSplit.m_weight);
			
			// The overflow is shared so that negative shrinks by x * pw * nd and positive by x *
			// nw * pd. If one share exceeds its own distance, that constraint is dropped to zero
			// and the other takes the rest.
			if (x * positiveSplit.m_weight > 1)
			{
				negativeSplit.m_value -= negativeDist;
				positiveSplit.m_value -= positiveDist + (m_min - m_max);
				
				continue;
			}
			
			if (x * negativeSplit.m_weight > 1)
			{
				negativeSplit.m_value -= negativeDist + (m_min - m_max);
				positiveSplit.m_value -= positiveDist;
				
				continue;
			}
			
			negativeSplit.m_value -= x * positiveSplit.m_weight * negativeDist;
			positiveSplit.m_value -= x * negativeSplit.m_weight * positiveDist;
		}
	}
}
