package com.vallenix.tutor.data.lecture;

import unnamed.BaseModel;

/**
 * One row of an option picker: its position, the key returned to the caller, the shown name and
 * whether it is selected.
 */
public class OptionListItem extends BaseModel {
    private int index;
    private String key;
    private String name;
    private boolean selected;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
