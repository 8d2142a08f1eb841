// LuckPerms plug-in stand-in: users loaded by name, each with its prefix or null.
package dpp.stubs;

import java.lang.reflect.Proxy;
import java.util.Map;

import net.luckperms.api.LuckPerms;

public final class LuckPermsStub {

    public static LuckPerms create(Map<String, String> prefixes) {
        return (LuckPerms) answering(LuckPerms.class, prefixes, null);
    }

    // getUser and getPrefix answer from the map; every other call hands on to the next interface.
    private static Object answering(Class<?> type, Map<String, String> prefixes, Object userName) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getUser": return prefixes.containsKey(args[0]) ? answering(method.getReturnType(), prefixes, args[0]) : null;
                case "getPrefix": return prefixes.get(userName);
                default: return answering(method.getReturnType(), prefixes, userName);
            }
        });
    }
}
