package app.telemetry;

import java.util.ArrayList;

/**
 * A list preloaded with the strings "0", "1" and "2", in that order.
 */
public class IndexStringList extends ArrayList {
    {
        add("0");
        add("1");
        add("2");
    }
}
