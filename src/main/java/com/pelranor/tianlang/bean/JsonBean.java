/*
 * Models a three-level name tree for a picker view. Each top-level entry has a name and a list of
 * CityBean. Each CityBean has a name and a list of Towns, and each Towns entry carries id, name
 * and zipcode as strings. Only the top level implements IPickerViewData, and its picker label is
 * its name.
 */
package com.pelranor.tianlang.bean;

import com.dalvalio.ui.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    /**
     * name : 省份
     * child : []
     */

    private String name;
    /**
     * getChild returns this same list reference and setChild stores the one it is given, so
     * changes made through either show up here. The list stays null until setChild is called.
     */
    private List<CityBean> child;

    public List<CityBean> getChild() {
        return child;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // The label comes straight from getName, so an unset name gives a null label.
        return this.getName();
    }

    public void setChild(List<CityBean> child) {
        this.child = child;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "JsonBean{" +
                "name='" + name + '\'' +
                ", child=" + child +
                '}';
    }

    public static class CityBean {
        /**
         * name : 城市名字
         */
        private String name;
        private List<Towns> child;


        public List<Towns> getChild() {
            return child;
        }

        public String getName() {
            return name;
        }

        public void setChild(List<Towns> child) {
            this.child = child;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Towns {
        private String id;
        private String name;
        private String zipcode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }
    }
}
