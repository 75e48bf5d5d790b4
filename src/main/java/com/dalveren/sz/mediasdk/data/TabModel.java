/*
 * Holds a tab's name and three independent boolean flags. The constructors set the name alone, or
 * the name with the selected flag and then the default flag. Any flag a constructor does not
 * receive starts as false, and actionByClick is set only through its setter.
 */
package com.dalveren.sz.mediasdk.data;

public class TabModel
{
    public String tabName;
    public boolean defaultIn;
    public boolean isSelected;
    public boolean actionByClick;
    
    public TabModel(final String tabName) {
        this.tabName = tabName;
    }
    
    public String getTabName() {
        return this.tabName;
    }
    
    public boolean isActionByClick() {
        return this.actionByClick;
    }
    
    public boolean isDefaultIn() {
        return this.defaultIn;
    }
    
    public boolean isSelected() {
        return this.isSelected;
    }
    
    public void setActionByClick(final boolean actionByClick) {
        this.actionByClick = actionByClick;
    }
    
    public void setDefaultIn(final boolean defaultIn) {
        this.defaultIn = defaultIn;
    }
    
    public void setSelected(final boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    public void setTabName(final String tabName) {
        this.tabName = tabName;
    }
    
    public TabModel(final String tabName, final boolean isSelected) {
        this.tabName = tabName;
        this.isSelected = isSelected;
    }
    
    /**
     * Widest constructor, which sets name, isSelected and defaultIn; there is no no-argument
     * constructor, so a name is always supplied at creation.
     */
    public TabModel(final String tabName, final boolean isSelected, final boolean defaultIn) {
        this.tabName = tabName;
        this.isSelected = isSelected;
        this.defaultIn = defaultIn;
    }
}
