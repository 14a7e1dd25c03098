/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of personal info, real name, risk assessment, qualified investor, mobile and email (jobs J30-J34),
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 */
package standin.server;

import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.BiFunction;

class IdentityServerHandlers {

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
    }
}
