package com.obvora.chart.barchart;

import com.obvora.chart.ChartElement;
import com.obvora.chart.ChartModel;
import com.obvora.chart.DefaultChartModel;
import com.obvora.chart.DefaultSeries;
import com.obvora.chart.ModelChangedEvent;
import com.obvora.chart.Series;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Each series keeps one vector in m_seriesData with an element per category. A category is a
 * column across those vectors. Every category operation changes all series vectors together to
 * keep them aligned.
 */
public class DefaultBarChartModel extends
                    DefaultChartModel
               implements BarChartModel {

  /* fields */
  protected Vector m_categories;

  /* methods */

  /**
   * Default constructor.
   */
  public DefaultBarChartModel() {
    super();
    m_categories = new Vector();
  }


  // implementation of com.obvora.chart.barchart.BarChartModel

  /**
   * Get how much categories the model contains.
   * @return categories size.
   */
  public synchronized int getCategoriesSize() {
    return m_categories.size();
  }

  /**
   * Get an enumeration on all the model categories.
   * @return an enumeration on model categories.
   */
  public synchronized Enumeration categories() {
    return m_categories.elements();
  }

  // overrides com.obvora.chart.DefaultChartModel

  /**
   * Get how much elements inserted into the specified series.
   * This method is supposed to introduce polymorphism.
   * @param series category or series.
   * @return elements size.
   */
  public synchronized int getSizeOf(Series series) {
    // Series that are not categories go to the base class. A category has one element per series.
    if (m_categories.indexOf(series) < 0) {
      return super.getSizeOf(series);
    } else {
      return getSeriesSize();
    }
  }

  /**
   * Get an enumeration on all the elements into the specified series.
   * This method is supposed to introduce polymorphism.
   * @param series category or series.
   * @return elements enumeration.
   */
  public synchronized Enumeration elementsOf(Series series) {
    int cat = m_categories.indexOf(series);
    if (cat < 0) {
      return super.elementsOf(series);
    } else {
      // A new vector is filled column-wise in series order, so later model changes do not alter
      // the returned enumeration.
      Vector all = new Vector();
      int n = m_seriesData.size();
      for (int i = 0; i < n; i++) {
        Vector serData = (Vector)m_seriesData.elementAt(i);
        BarData d = (BarData)serData.elementAt(cat);
        all.addElement(d);
      };
      return all.elements();
    }
  }

  /**
   * Get the ChartElement at specified position into the specified series.
   * This method is supposed to introduce polymorphism.
   * @param series category or series.
   * @param index element index.
   * @return the element at specified position into specified series.
   */
  public synchronized ChartElement getElementAt(Series series,
                                      int index) {
    int cat = m_categories.indexOf(series);
    if (cat < 0) {
      return super.getElementAt(series, index);
    } else {
      // For a category, index selects the series, not a position within the category.
      Vector v = (Vector)m_seriesData.elementAt(index);
      return (ChartElement)v.elementAt(cat);
    }
  }

  /**
   * Insert a new empty category at end.
   * @return the newly added category.
   */
  public Series addCategory() {
    // The category is created outside the lock, and listeners are notified after the lock is
    // released.
    Series newCategory = createCategory();
    synchronized (this) {
      /* apply to all series */
      int seriesSize = getSeriesSize();
      for (int i = 0; i < seriesSize; i++) {
        Series series = getSeriesAt(i);
        Vector ser = (Vector)m_seriesData.elementAt(i);
        ser.addElement(createChartElement(series, newCategory));
      }
      m_categories.addElement(newCategory);
    }
    fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
    return newCategory;
  }

  /**
   * Insert a new empty category at position index.
   * @param index  insertion point.
   * @return the newly inserted category.
   */
  public Series insertCategoryAt(int index) {
    Series newCategory = createCategory();
    synchronized (this) {
      /* apply to all series */
      int seriesSize = getSeriesSize();
      for (int i = 0; i < seriesSize; i++) {
        Series series = getSeriesAt(i);
        Vector ser = (Vector)m_seriesData.elementAt(i);
        // index must lie in 0..getCategoriesSize(), as Vector.insertElementAt requires.
        ser.insertElementAt(createChartElement(series, newCategory), index);
      }
      m_categories.insertElementAt(newCategory, index);
    }
    fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
    return newCategory;
  }

  /**
   * Get the category at specified position.
   * @param index position
   * @return category at specified position.
   */
  public synchronized Series getCategoryAt(int index) {
    return (Series)m_categories.elementAt(index);
  }

  /**
   * Remove a category.
   * @param index category index.
   */
  public void removeCategoryAt(int index) {
    synchronized (this) {
      int seriesSize = getSeriesSize();
      for (int i = 0; i < seriesSize; i++) {
        Series series = getSeriesAt(i);
        Vector ser = (Vector)m_seriesData.elementAt(i);
        ser.removeElementAt(index);
      }
      // The category is removed after its column has been dropped from every series.
      m_categories.removeElementAt(index);
    }
    fireModelChanged(new ModelChangedEvent(ChartModel.SERIES));
  }

  /**
   * Create a new category.
   * defaults to a DefaultSeries, but subclasses may redefine this method.
   * @return a new category, specialization of Series.
   */
  public Series createCategory() {
    return new DefaultSeries(this);
  }

  /**
   * Create elements vector for the specified series.
   * @param series
   * @return vector with elements to be inserted into series.
   */
  public Vector createSeriesElements(Series series) {
    // The new series gets one element per existing category, matching the current columns.
    Vector v = new Vector();
    for (int i = 0, n = m_categories.size();
                i < n; i++) {
      ChartElement elem = createChartElement(series, getCategoryAt(i));
      v.addElement(elem);
    };
    return v;
  }

  public ChartElement createChartElement(Series series, Series category) {
    return new DefaultBarData(this, series, category);
  }

  /**
   * Not allowed.
   * @param series category or series.
   */
  public ChartElement createChartElement(Series series) {
    // Bar elements need a category, so the single-argument form is refused.
    throw new Error("Illegal call");
  }

  /**
   * Not allowed.
   * @param series category or series.
   * @param index position.
   */
  public void removeElementAt(Series series, int index) {
    // Removing one element would break the per-category alignment of the series vectors.
    throw new Error("Illegal call");
  }

}
