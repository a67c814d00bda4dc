package ad.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapContainer {
    public Map listeners;

    public MapContainer(int capacity) {
        // 1 selects a plain HashMap, any other value a ConcurrentHashMap.
        if (capacity != 1) {
            listeners = new ConcurrentHashMap<>();
            return;
        }
        listeners = new HashMap<>();
    }
}
