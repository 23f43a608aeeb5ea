/*
 * Static settings shared by the whole process: a string map, enabled, running and counter fields,
 * and a weight read from the SimulationWeight preference (default 100). The weight is read once,
 * when the class loads, so later preference writes do not change the field.
 */
package com.zz.zl.com.config;

import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class SimulationConfig {

    public static Map<String,String> simulationList = new HashMap<>();

    public static int simulationWeight = SpUtils.getInt(ZimChatApplication.getInstance(), "SimulationWeight",100);

    public static boolean enabled = false;

    public static int counter = 0;

    public static boolean running = false;

}
