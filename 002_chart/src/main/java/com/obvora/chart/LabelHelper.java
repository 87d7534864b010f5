package com.obvora.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;

/**
 * This class represents a text label. A text label consists of multiple lines of text, 
 * separated by <code>'\n'</code>'s, a horizontal alignment option, a vertical alignment
 * option, a text alignment option and a position.
 * @see com.obvora.chart Chart
 * @see com.obvora.chart.ChartView ChartView
 */
public class LabelHelper
{
    /**
     * Constructs a <code>LabelHelper</code> object.
     */
    public LabelHelper()
    {
    }
    
    /**
     * Constructs a <code>LabelHelper</code> object.
     */
    public LabelHelper(String s, int x, int y, int horzAlign, int vertAlign)
    {
        setText(s);
        this.x = x;
        this.y = y;
        m_horzAlign = horzAlign;
        m_vertAlign = vertAlign;
        // Text alignment follows the horizontal alignment, so the lines of a block hug the same
        // side that the block is anchored on.
        m_textAlign = horzAlign;
    }
    
    /**
     * Returns the size of the label, given a <code>FontMetrics</code>.
     */
    public Dimension getSize(FontMetrics fm)
    {
        Dimension d = new Dimension();
        if (m_lines.length == 0)
            return d;
        
        // The height is the ascent of the first line, plus one full line height for each further
        // line, plus the descent of the last line. For example, ascent 10, descent 3 and height 15
        // over three lines give 10+30+3=43.
        d.height = fm.getAscent()+fm.getHeight()*(m_lines.length-1)+fm.getDescent();
        d.width = fm.stringWidth(m_lines[0]);
        for (int i = 1; i < m_lines.length; ++i) {
            int w = fm.stringWidth(m_lines[i]);
            if (w > d.width)
                d.width = w;
        }
        return d;
    }
    
    /**
     * Paints the label on a graphics context.
     */
    public void paint(Graphics g)
    {
        if (m_lines.length == 0)
            return;
            
        FontMetrics fm = g.getFontMetrics();        
                
        Dimension size = getSize(fm);        
        int height = size.height;
        int width = size.width;
        
        // The position is the top of the block, but drawString takes a baseline, so the first
        // baseline sits one ascent lower. Any vertical value other than CENTER or BOTTOM acts as
        // TOP.
        int y = this.y+fm.getAscent();
        if (m_vertAlign == CENTER)
            y -= (height/2);
        else if (m_vertAlign == BOTTOM)
            y -= height;
        
        int x = this.x;
        // Any horizontal value other than CENTER or RIGHT leaves x as the left edge.
        if (m_horzAlign == CENTER)
            x -= (width/2);
        else if (m_horzAlign == RIGHT)
            x -= width;
            
        for (int i = 0; i < m_lines.length; ++i) {
            int w = fm.stringWidth(m_lines[i]);
            int x1 = x;
            
            // Each line is offset within the widest line. For example, a block width of 100 and a
            // line width of 60 give +20 for CENTER and +40 for RIGHT.
            if (m_textAlign == CENTER)
                x1 += (width-w)/2;
            else if (m_textAlign == RIGHT)
                x1 += (width-w);
                
            g.drawString(m_lines[i], x1, y);            
            y += fm.getHeight();
        }
    }
    
    /**
     * Sets the label text.
     */
    public void setText(String s)
    {
        // Trimming drops leading and trailing newlines, and StringTokenizer skips empty tokens, so
        // "a\n\nb" yields two lines. Blank text yields zero lines, which makes getSize return 0x0
        // and paint draw nothing.
        s = s.trim();
        StringTokenizer st = new StringTokenizer(s, "\n");
        int n = st.countTokens();
        
        m_lines = new String[n];
        for (int i = 0; i < n; ++i)
            m_lines[i] = st.nextToken();
    }
    
    /**
     * Sets the labels position.
     */
    public void setPos(int x, int y)
    {
        this.x = x;
        this.y = y;        
    }
    
    /**
     * Returns the labels position.
     */
    public Point getPos()
    {
        return new Point(x, y);
    }
    
    /**
     * Sets the labels horizontal alignment option.
     */
    public void setHorzAlignment(int horzAlign)
    {
        m_horzAlign = horzAlign;
    }
    
    /**
     * Returns the labels horizontal alignment option.
     */
    public int getHorzAlignment()
    {
        return m_horzAlign;        
    }
    
    /**
     * Sets the labels vertical alignment option.
     */
    public void setVertAlignment(int vertAlign)
    {
        m_vertAlign = vertAlign;        
    }
    
    /**
     * Returns the labels vertical alignment option.
     */
    public int getVertAlignment()
    {
        return m_vertAlign;        
    }
    
    /**
     * Sets the labels text alignment option.
     */
    public void setTextAlignment(int textAlign)
    {
        m_textAlign = textAlign;        
    }
    
    /**
     * Returns the labels text alignment option.
     */
    public int getTextAlignment()
    {
        return m_textAlign;        
    }
    
    /**         
     * Left alignment. 
     */ 
    public final static int LEFT = 0;     
    
    /**       
     * Right alignment.     
     */ 
    public final static int RIGHT = 1;     
    
    /**      
     * Top alignment.      
     */ 
    public final static int TOP = 0;    
    
    /**  
     * Bottom alignment.           
     */ 
    public final static int BOTTOM = 1; 
           
    /**    
     * Center alignment.    
     */ 
    public final static int CENTER = 2;   
    
    /**
     * This starts empty, so getSize and paint work before setText is called.
     */
    private String[] m_lines = new String[0];
    private int x;
    private int y;
    /**
     * LEFT and TOP share 0, and RIGHT and BOTTOM share 1, so the constants of either axis can be
     * passed to the other.
     */
    private int m_horzAlign;
    private int m_vertAlign;
    private int m_textAlign;
}
