/*
 * Mutable record of an axis position, pixel room and weight, which AxisPositioner compares and
 * shrinks.
 */
package com.obvora.chart;

class AxisConstraint {
	float m_pos;
	int   m_value;
	/**
	 * AxisPositioner only stores weights in (0, 1].
	 */
	float m_weight;
	
	AxisConstraint(float pos, int value, float weight) {
		m_pos   = pos;
		m_value = value;
		m_weight = weight;
	}
}
