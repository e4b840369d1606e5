/*
 * Static maps keep pin state between tests until reset(); GetGpioState returns the last level set,
 * or 0 for an unset pin, whatever direction the pin has.
 */
package com.rd.io;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the board's GPIO driver behind EMgpio's natives, a Robolectric shadow. It keeps each
 * pin's direction, level and mode in memory and answers true to the calls that return boolean.
 */
@Implements(EMgpio.class)
public class ShadowEMgpio
{
    public static boolean initialized;
    public static final Map<Integer, Boolean> outputs = new HashMap<>();
    public static final Map<Integer, Integer> levels = new HashMap<>();
    public static final Map<Integer, Integer> modes = new HashMap<>();

    @Implementation
    protected static boolean GPIOInit() { initialized = true; return true; }

    @Implementation
    protected static boolean GPIOUnInit() { initialized = false; return true; }

    @Implementation
    protected static boolean SetGpioInput(int gpioInt) { outputs.put(gpioInt, false); return true; }

    @Implementation
    protected static boolean SetGpioOutput(int gpioInt) { outputs.put(gpioInt, true); return true; }

    @Implementation
    protected static boolean SetGpioDataHigh(int gpioInt) { levels.put(gpioInt, 1); return true; }

    @Implementation
    protected static boolean SetGpioDataLow(int gpioInt) { levels.put(gpioInt, 0); return true; }

    @Implementation
    protected static int GetGpioState(int gpioInt) { return levels.getOrDefault(gpioInt, 0); }

    @Implementation
    protected static boolean setGpioMode(int gpioNo, int gpioMode) { modes.put(gpioNo, gpioMode); return true; }

    public static void reset()
    {
        initialized = false;
        outputs.clear();
        levels.clear();
        modes.clear();
    }
}
