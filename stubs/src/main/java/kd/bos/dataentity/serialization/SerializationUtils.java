// Stand-in of the host platform.
package kd.bos.dataentity.serialization;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;

public class SerializationUtils {

    public static String toJsonString(Object obj) {
        return JSON.toJSONString(((DynamicObject) obj).getValues());
    }
}
