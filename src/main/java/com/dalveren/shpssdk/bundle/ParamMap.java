package com.dalveren.shpssdk.bundle;

import com.dalveren.shpssdk.util.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamMap {
    public Map<String,List<String>> values;

    private ParamMap(ParamMap.ParamMapBuilder builder) {
        // The map is the builder's own instance, not a copy, so later add or put calls on that
        // builder also change this ParamMap.
        this.values = ParamMap.ParamMapBuilder.entriesOf(builder);
    }

    public void setValues(Map<String, List<String>> values) {
        this.values = values;
    }

    /**
     * Whatever the key held before, it is left with exactly one value.
     */
    public void replaceValue(String key,String value){
        values.remove(key);
        List<String> tempValue = new ArrayList<>();
        tempValue.add(value);
        values.put(key, tempValue);
    }

    public Map<String,List<String>> getValues() {
        return values;
    }

    public static final class ParamMapBuilder {

        public final Map<String, List<String>> entries = new HashMap<>();

        public ParamMapBuilder() {

        }

        public static Map entriesOf(ParamMap.ParamMapBuilder builder) {
            return builder.entries;
        }

        /**
         * The key is checked first, so a call with both arguments null reports the key.
         */
        private void requireNonNullArgs(String key, String rawValue) {
            if(key == null) {
                throw new NullPointerException(StringDecoder.decode("19141A135616141956191A035614105519031B19", "wuwvvuuwv"));
            } else if(rawValue == null) {
                throw new NullPointerException(StringDecoder.decode("03141A03125616161B551B1902571410571B00191A", "uuvvwvuwu"));
            }
        }

        // Appends the value to the values already stored for the key
        public ParamMap.ParamMapBuilder add(String key, String url) {
            this.requireNonNullArgs(key, url);
            if(this.entries.containsKey(key)) {
                // A key that is present but mapped to null gets a fresh list before the append.
                if(this.entries.get(key) == null) {
                    this.entries.put(key, new ArrayList<>());
                }
                this.entries.get(key).add(url);
            } else {
                List<String> values = new ArrayList<>();
                values.add(url);
                this.entries.put(key, values);
            }

            return this;
        }

        // Replaces any values stored for the key
        public ParamMap.ParamMapBuilder put(String key, String value) {
            // Unlike add there is no null check here, so a null value is stored as a one-element
            // list holding null.
            entries.remove(key);
            List<String> tempValue = new ArrayList<>();
            tempValue.add(value);
            this.entries.put(key, tempValue);
            return this;
        }


        public ParamMap build() {
            return new ParamMap(this);
        }

    }
}
