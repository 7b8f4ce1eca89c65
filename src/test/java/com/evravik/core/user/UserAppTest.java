package com.evravik.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evravik.core.utils.JsonObjectParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class UserAppTest {

    @Test
    public void firstServerLineIsDefaultAndSavedPrefOverridesIt() {
        UserApp app = UserApp.getApp();
        UserApp.serverAddrs = "10.0.0.1:80\n10.0.0.2:80";
        app.loadConfig();
        assertEquals("10.0.0.1:80", UserApp.getServerAddr());
        UserApp.setServerAddr("127.0.0.1:8080");
        // The new list no longer holds the saved address, yet loadConfig is still expected to keep
        // the saved one.
        UserApp.serverAddrs = "10.0.0.1:80";
        app.loadConfig();
        assertEquals("127.0.0.1:8080", UserApp.getServerAddr());
        assertEquals("http://127.0.0.1:8080/", app.getServerUrl());
    }

    @Test
    public void jsonTablesAndScalarArraysBecomeListsOfMaps() throws Exception {
        Map map = new HashMap();
        // DataBand_A_WmList is a table whose first row holds the column names. It is expected
        // under DataBand_A as a list of maps, row 1 giving id 1 and name 拱北. A scalar array gives
        // one map per item under VALUE, JSON null stays as a key with a null value, and the nested
        // number comes back as the string 2.
        new JsonObjectParser().fillMap(new JSONObject(
                "{\"DataBand_A_WmList\":[[\"id\",\"name\"],[\"1\",\"拱北\"]],\"tags\":[\"x\"],\"n\":null,\"o\":{\"k\":2}}"), map);
        assertEquals("拱北", ((Map) ((List) map.get("DataBand_A")).get(0)).get("name"));
        assertEquals("x", ((Map) ((List) map.get("tags")).get(0)).get("VALUE"));
        assertNull(map.get("n"));
        assertEquals("2", ((Map) map.get("o")).get("k"));
        assertTrue(map.containsKey("n"));
    }
}
