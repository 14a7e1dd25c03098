/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of member centre, points, paid columns, Home's search and notices (jobs J2, J35-J37),
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 */
package standin.server;

import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.BiFunction;

class ContentServerHandlers {

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
    }
}
