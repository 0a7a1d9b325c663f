package com.youdao.course.view.indicator;

/**
 * Supplies one drawable resource id per page and the page count, so an indicator can draw one icon
 * per page.
 */
public interface IconPagerAdapter {  
    /** 
     * Get icon representing the page at {@code position}. This method is  
     * called when the PagerAdapter is used to create views TabPageIndicator.  
     */  
    int getIconResId(int position);  
  
    /** 
     * Get the number of pages in the adapter. This method is called when the  
     * PagerAdapter is used to create views TabPageIndicator.  
     *   
     * @return Number of pages the adapter will produce. 
     */  
    int getCount();  
}
