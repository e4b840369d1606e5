/*
 * Declares static native entry points for GPIO: initialize and release, set a pin as input or
 * output, drive it high or low, read its state, and set a pin mode.
 */
package com.rd.io;

// JNI EMgpio接口类。
/**
 * 提供JNI接口，用于GPIO的控制和读取。
 */
public class EMgpio
{
    public static native boolean GPIOInit();
    public static native boolean GPIOUnInit ();
    public static native boolean SetGpioInput(int gpioInt);
    public static native boolean SetGpioOutput(int gpioInt);
    public static native boolean SetGpioDataHigh(int gpioInt);
    public static native boolean SetGpioDataLow(int gpioInt);


    public static native int GetGpioState(int gpioInt);

    public static native boolean setGpioMode(int gpioNo,int gpioMode);

}
