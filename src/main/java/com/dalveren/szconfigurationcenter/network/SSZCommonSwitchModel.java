package com.dalveren.szconfigurationcenter.network;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Numbered on/off switches from the config centre: switch number to its value.
 */
@Keep
public class SSZCommonSwitchModel implements Serializable {

    public Map<Integer, Integer> useInfoMap = new HashMap<>();

    /**
     * 0 when the config does not name the switch.
     */
    public int getSwitchValue(int key) {
        Integer value = useInfoMap.get(key);
        return value == null ? 0 : value;
    }
}
