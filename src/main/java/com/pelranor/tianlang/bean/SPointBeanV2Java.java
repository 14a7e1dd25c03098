/*
 * Holds one record: identifying fields, a list of points, a single stand point and four Double
 * bounds, along with the greenDAO converters that store the list and the single point as JSON text
 * columns. The DAO in the same package keeps one instance of each converter. On write it turns
 * data and standPoint into strings, and on read it parses them back with Gson. Gson maps the
 * nested point class by its field names, so those names decide the JSON keys in stored rows.
 */
package com.pelranor.tianlang.bean;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SPointBeanV2Java {
    Long id;
    String key;
    Long timeStamp;
    String tag;
    String version;

    /**
     * Stored as one JSON array string in a single column, not as a separate table.
     */
    List<SPointDstBeanJava> data;

    SPointDstBeanJava standPoint;

    /**
     * Boxed Doubles so that an absent bound round-trips as SQL NULL instead of 0.0; nothing here
     * checks that a max is at least its min.
     */
    Double maxNR;
    Double minNR;
    Double maxtrt;
    Double mintrt;

    /**
     * Argument order matches the column order the DAO reads, from id at offset 0 to mintrt at
     * offset 10.
     */
    public SPointBeanV2Java(Long id, String key, Long timeStamp, String tag, String version,
                            List<SPointDstBeanJava> data, SPointDstBeanJava standPoint, Double maxNR, Double minNR,
                            Double maxtrt, Double mintrt) {
        this.id = id;
        this.key = key;
        this.timeStamp = timeStamp;
        this.tag = tag;
        this.version = version;
        this.data = data;
        this.standPoint = standPoint;
        this.maxNR = maxNR;
        this.minNR = minNR;
        this.maxtrt = maxtrt;
        this.mintrt = mintrt;
    }

    /**
     * Leaves every field null; the DAO's filling readEntity sets them through the setters.
     */
    public SPointBeanV2Java() {
    }

    public List<SPointDstBeanJava> getData() {
        return this.data;
    }

    public Long getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public Double getMaxNR() {
        return this.maxNR;
    }

    public Double getMaxtrt() {
        return this.maxtrt;
    }

    public Double getMinNR() {
        return this.minNR;
    }

    public Double getMintrt() {
        return this.mintrt;
    }

    public SPointDstBeanJava getStandPoint() {
        return this.standPoint;
    }

    public String getTag() {
        return this.tag;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public String getVersion() {
        return this.version;
    }

    public void setData(List<SPointDstBeanJava> data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaxNR(Double maxNR) {
        this.maxNR = maxNR;
    }

    public void setMaxtrt(Double maxtrt) {
        this.maxtrt = maxtrt;
    }

    public void setMinNR(Double minNR) {
        this.minNR = minNR;
    }

    public void setMintrt(Double mintrt) {
        this.mintrt = mintrt;
    }

    public void setStandPoint(SPointDstBeanJava standPoint) {
        this.standPoint = standPoint;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Keeps one Gson per converter instance, so a DAO reuses it for every row.
     */
    public static class SPointDstBeanJavaListConverter implements org.greenrobot.greendao.converter.PropertyConverter<List<SPointDstBeanJava>, String> {
        private Gson mGson;

        public SPointDstBeanJavaListConverter() {
            mGson = new Gson();
        }

        @Override
        public List<SPointDstBeanJava> convertToEntityProperty(String databaseValue) {
            // Rebuilds the Gson instance if it is null, so the parse below cannot dereference
            // null.
            if (mGson == null)
                mGson = new Gson();
            // A NULL column gives a null list, not an empty one.
            if (databaseValue == null) {
                return null;
            } else {
                // The anonymous TypeToken subclass captures the generic element type; without it
                // Gson would build maps instead of SPointDstBeanJava elements, and the result here
                // is an ArrayList.
                Type listType = new com.google.gson.reflect.TypeToken<ArrayList<SPointDstBeanJava>>() {
                }.getType();
                return mGson.fromJson(databaseValue, listType);
            }
        }

        @Override
        public String convertToDatabaseValue(List<SPointDstBeanJava> entityProperty) {
            if (mGson == null)
                mGson = new Gson();
            if (entityProperty == null) {
                return null;
            } else {
                // Gson leaves out null fields by default; an empty list becomes "[]", which reads
                // back as an empty list rather than null.
                return mGson.toJson(entityProperty);
            }
        }
    }

    /**
     * Creates a new Gson on every call and holds no state.
     */
    public static class SPointDstBeanJavaConverter implements org.greenrobot.greendao.converter.PropertyConverter<SPointDstBeanJava, String> {

        @Override
        public SPointDstBeanJava convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return new Gson().fromJson(databaseValue, SPointDstBeanJava.class);
            }
        }

        @Override
        public String convertToDatabaseValue(SPointDstBeanJava entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }

    /**
     * Gson serializes these public fields by name, e.g.
     * {"NR":1.5,"trt":2.0,"isSecurityCode":true}. Renaming a field leaves the old key unmatched in
     * stored rows, so that field reads back as null.
     */
    public static class SPointDstBeanJava {
        public Double NR;
        public Double trt;
        public Boolean isSecurityCode;
        public String SecurityCode;

        public SPointDstBeanJava() {
        }

        public Double getNR() {
            return NR;
        }

        /**
         * Returns the Boolean flag isSecurityCode, not the String field SecurityCode, which has no
         * getter and is reached directly.
         */
        public Boolean getSecurityCode() {
            return isSecurityCode;
        }

        public Double getTrt() {
            return trt;
        }

        public void setNR(Double NR) {
            this.NR = NR;
        }

        /**
         * Overload taking a String sets SecurityCode; the Boolean overload below sets
         * isSecurityCode, so a bare null argument needs a cast to compile.
         */
        public void setSecurityCode(String securityCode) {
            SecurityCode = securityCode;
        }

        public void setTrt(Double trt) {
            this.trt = trt;
        }

        public SPointDstBeanJava(Double NR, Double trt, Boolean isSecurityCode, String securityCode) {
            this.NR = NR;
            this.trt = trt;
            this.isSecurityCode = isSecurityCode;
            SecurityCode = securityCode;
        }

        public void setSecurityCode(Boolean securityCode) {
            isSecurityCode = securityCode;
        }
    }
}
