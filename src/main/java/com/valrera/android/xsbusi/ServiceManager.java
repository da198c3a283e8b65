package com.valrera.android.xsbusi;

import com.valrera.android.xsbusi.service.BaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each service class. A service with a backend config fetches it again
 * on each request while the config is expired.
 */
public class ServiceManager {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static <T> T getService(Class<T> cls) {
        Object service;
        synchronized (services) {
            service = services.get(cls);
            if (service == null) {
                try {
                    service = cls.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("无法创建服务: " + cls.getName(), e);
                }
                services.put(cls, service);
            }
        }
        if (service instanceof BaseService) {
            ((BaseService<?>) service).checkUpdate();
        }
        return cls.cast(service);
    }
}
