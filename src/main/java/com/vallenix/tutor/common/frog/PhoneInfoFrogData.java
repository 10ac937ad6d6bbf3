/*
 * Adds a snapshot of android.os.Build values to an event record: CPU ABIs, hardware, board,
 * device, product, brand, model, manufacturer, serial, build id, formatted build time, user, host,
 * type, bootloader, radio, display, fingerprint and tags. The field initializers run each time an
 * instance is created, and the URL segments are passed unchanged to the superclass.
 */
package com.vallenix.tutor.common.frog;

import android.os.Build;

import com.vallenix.tutor.frog.FrogData;

import unnamed.DateFormatter;

public class PhoneInfoFrogData extends FrogData
{

    // CPU的ARM的支持信息
    private String CPU_ABI = Build.CPU_ABI;

    private String CPU_ABI2 = Build.CPU_ABI2;

    private String HARDWARE = Build.HARDWARE;

    private String BOARD = Build.BOARD;

    private String DEVICE = Build.DEVICE;

    private String PRODUCT = Build.PRODUCT;

    private String BRAND = Build.BRAND;

    private String MODEL = Build.MODEL;

    private String MANUFACTURER = Build.MANUFACTURER;

    private String SERIAL = Build.SERIAL;

    private String ID = Build.ID;

    /**
     * The build time in milliseconds, formatted by DateFormatter.
     */
    private String TIME = DateFormatter.formatDate(Build.TIME);

    private String USER = Build.USER;

    private String HOST = Build.HOST;

    private String TYPE = Build.TYPE;

    private String BOOTLOADER = Build.BOOTLOADER;

    /**
     * Below API 14 the static Build.RADIO is read; from 14 onward getRadioVersion() is called
     * instead.
     */
    private String RADIO = Build.VERSION.SDK_INT < 14 ? Build.RADIO : Build.getRadioVersion();

    private String DISPLAY = Build.DISPLAY;

    private String FINGERPRINT = Build.FINGERPRINT;

    private String TAGS = Build.TAGS;

    public PhoneInfoFrogData(String... urlSegments)
    {
        super(urlSegments);
    }
}
