package com.obvora.chart;

import java.awt.Graphics;
import java.util.Vector;

/**
 * This is a base class for every Drawable that depends on a
 * depth value. Those depth-ordered-drawables are kept in a list ordered
 * by their depth values, so that drawables painted later may cover
 * those painted before.
 * A Depth value has to be defined by the derived class.
 */
public abstract class DepthOrderedDrawable {
    /**
     * Returns the depth value the element depends on.
     * 
     * @return depth value.
     */
    public abstract float getDepth();
    
    /**
     * Paints the element using the provided Graphics object.
     * 
     * @param g Graphics object used to paint the element.
     */
    public abstract void paint(Graphics g);

    /**
     * Method used to insert a DepthOrderedDrawable object at
     * the appropriate position, the depth value defines. The list is kept
     * ordered by decreasing depth values.
     * 
     * @param list List of DepthOrderedDrawable objects.
     */
    public void insertInto(Vector list) {
        // Binary search for the insertion point in a list sorted by decreasing depth; an empty
        // list gives index 0. Example: with depths 5, 3, 1, a new depth 2 ends at index 2, giving
        // 5, 3, 2, 1.
        int from = 0, to = list.size(), i = to / 2;
        // Binary search, lower and upper bounds
        while (from != to) {
            float delta = ((DepthOrderedDrawable)list.elementAt(i)).getDepth() - getDepth();
            if (delta < 0) {
                to = i;
            } else if (delta > 0) {
                if (from == i) {
                    i++;
                    break;
                } else {
                    from = i;
                }
            } else {
                // On equal depth it inserts before the element just probed, which may lie anywhere
                // inside a run of equal depths.
                break;
            }
            i = (from + to) / 2;
        }
        list.insertElementAt(this, i);
    }
}
