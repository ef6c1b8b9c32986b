package ru.lorvimex.tds.sdk.devicedata;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.g_2;
import androidx.fragment.app.z0_2;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import binding.BoundParamReader;

import common.BluetoothParamReader;
import common.CommonInfoReader;
import common.CommonParamReader;
import common.CommonValueReader;

import logging.SdkLogger;

import paired.PairedParamReader;

import plain.PlainParamReader;

import readers.CollectorDataReader;
import readers.CollectorInfoReader;
import readers.CollectorParamReader;
import readers.CollectorStateReader;
import readers.CollectorValueReader;
import readers.TelephonyDataReader;
import readers.TelephonyInfoReader;
import readers.TelephonyParamReader;
import readers.TelephonyStateReader;
import readers.TelephonyValueReader;
import readers.WifiDataReader;
import readers.WifiInfoReader;
import readers.WifiParamReader;
import readers.WifiValueReader;

import simple.SimpleParamReader;

import support.CapturedObjectReader;
import support.CapturedValueReader;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import unnamed.SdkLogUtil;

/**
 * Сборщик информации о параметрах устройства
 */
public final class DeviceDataCollector {
    /**
     * Список всех параметров, которые нужно собрать для данной сессии
     */
    public final List<DeviceDataParam> params = new ArrayList<>();
    /**
     * Набор успешно собранных значений конкретных параметров
     */
    public final Map<String, String> data = new TreeMap<>();
    /**
     * Набор параметров, для которых не удалось собрать данные
     */
    public final Map<String, String> notAvailableData = new TreeMap<>();
    /**
     * Экземпляр сериализатора JSON
     */
    public final ObjectMapper objectMapper;

    /**
     * Контекст приложения, из которого идет запуск сбора информации с устройства
     */
    public final Context context;

    /**
     * Конструктор
     *
     * @param objectMapper  Экземпляр сериализатора JSON
     * @param context       Контекст приложения, из которого идет запуск сбора информации с устройства
     * @param deviceModel   Модель устройства
     * @param deviceOS      Операционная система устройства
     * @param deviceLocale  Локаль устройства
     */
    public DeviceDataCollector(
            final ObjectMapper objectMapper,
            final Context context,
            final String deviceModel,
            final String deviceOS,
            final Locale deviceLocale
    ) {
        // Both fields are assigned before the registration calls below. Those calls read
        // this.context, and they hand this collector to readers that later use context and
        // objectMapper.
        this.objectMapper = objectMapper;
        this.context = context;
        // The package name taken here is passed on as sdkName to the C013 param. The registration
        // order below is the order in which collect() reads. It does not set the order of the
        // result maps, which sort by code.
        this.addCommonDeviceDataParams(context.getPackageName(), deviceModel, deviceOS, deviceLocale);
        this.addTelephonyManagerDeviceDataParams();
        this.addWifiManagerDeviceDataParams();
        this.addBluetoothManagerDeviceDataParams();
        this.addAndroidBuildDeviceDataParams();
        this.addAndroidBuildVersionDeviceDataParams();
        this.addSettingsSecureDeviceDataParams();
        this.addSettingsGlobalDeviceDataParams();
        this.addSettingsSystemDeviceDataParams();
        this.addPackageManagerDeviceDataParams();
        this.addEnvironmentDeviceDataParams();
        this.addLocaleDeviceDataParams();
        this.addDisplayMetricsDeviceDataParams();
        this.addStatFsDeviceDataParams();
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addTelephonyManagerDeviceDataParams() {
        // One array is shared by every telephony param, A001 to A027. checkPermissions requires
        // all three when a param's method is ALL and any one of them otherwise. Editing this array
        // therefore changes the gate for the whole group at once.
        final String[] requiredPermissions = new String[]{
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
        };
        // Either manager may be null on a device without the service. The TelephonyManager read
        // methods check for null and then leave the value unset instead of throwing.
        final TelephonyManager tm = (TelephonyManager) SdkLogUtil.getSystemService(this.context, Context.TELEPHONY_SERVICE);
        final TelecomManager telecomManager = (TelecomManager) SdkLogUtil.getSystemService(this.context, Context.TELECOM_SERVICE);

        this.params.add(new DeviceDataParam("A001", requiredPermissions, new TelephonyParamReader(tm, 0) ));
        this.params.add(new DeviceDataParam("A002", requiredPermissions, new TelephonyValueReader(tm, 2) ));
        this.params.add(new DeviceDataParam("A003", requiredPermissions, new TelephonyStateReader(tm, 3) ));
        this.params.add(new DeviceDataParam("A004", requiredPermissions, new TelephonyParamReader(tm, 4) ));
        this.params.add(new DeviceDataParam("A005", requiredPermissions, new TelephonyValueReader(tm, 3) ));
        this.params.add(new DeviceDataParam("A006", requiredPermissions, new TelephonyInfoReader(tm, 4) ));
        this.params.add(new DeviceDataParam("A007", requiredPermissions, new TelephonyDataReader(tm, 4) ));
        this.params.add(new DeviceDataParam("A008", requiredPermissions, new TelephonyStateReader(tm, 4) ));
        this.params.add(new DeviceDataParam("A009", requiredPermissions, new TelephonyParamReader(tm, 5) ));
        this.params.add(new DeviceDataParam("A010", requiredPermissions, new TelephonyValueReader(tm, 4) ));
        this.params.add(new DeviceDataParam("A011", requiredPermissions, new TelephonyValueReader(tm, 0) ));
        this.params.add(new DeviceDataParam("A012", requiredPermissions, new TelephonyInfoReader(tm, 0) ));
        this.params.add(new DeviceDataParam("A013", requiredPermissions, new TelephonyDataReader(tm, 0) ));
        this.params.add(new DeviceDataParam("A014", requiredPermissions, new TelephonyStateReader(tm, 0) ));
        this.params.add(new DeviceDataParam("A015", requiredPermissions, new TelephonyParamReader(tm, 1) ));
        this.params.add(new DeviceDataParam("A016", requiredPermissions, new TelephonyValueReader(tm, 1) ));
        this.params.add(new DeviceDataParam("A017", requiredPermissions, new TelephonyInfoReader(tm, 1) ));
        this.params.add(new DeviceDataParam("A018", requiredPermissions, new TelephonyDataReader(tm, 1) ));
        this.params.add(new DeviceDataParam("A019", requiredPermissions, new TelephonyStateReader(tm, 1) ));
        this.params.add(new DeviceDataParam("A020", requiredPermissions, new TelephonyParamReader(tm, 2) ));
        this.params.add(new DeviceDataParam("A021", requiredPermissions, new TelephonyInfoReader(tm, 2) ));
        this.params.add(new DeviceDataParam("A022", requiredPermissions, new TelephonyDataReader(tm, 2) ));
        this.params.add(new DeviceDataParam("A023", requiredPermissions, new TelephonyStateReader(tm, 2) ));
        this.params.add(new DeviceDataParam("A024", requiredPermissions, new TelephonyParamReader(tm, 3) ));
        // A025 is the only telephony param built with both managers.
        this.params.add(new DeviceDataParam("A025", requiredPermissions, new g_2(tm, telecomManager) ));
        this.params.add(new DeviceDataParam("A026", requiredPermissions, new TelephonyInfoReader(tm, 3) ));
        this.params.add(new DeviceDataParam("A027", requiredPermissions, new TelephonyDataReader(tm, 3) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link WifiManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addWifiManagerDeviceDataParams() {
        final String[] requiredPermissions = new String[] {
                Manifest.permission.ACCESS_WIFI_STATE
        };
        // The Wi-Fi service is fetched from the application context. On older Android versions, a
        // WifiManager obtained from an Activity context keeps that Activity alive.
        final WifiManager wm = (WifiManager) SdkLogUtil.getSystemService(this.context.getApplicationContext(), Context.WIFI_SERVICE);

        this.params.add(new DeviceDataParam("A028", requiredPermissions, new WifiParamReader(wm, 0) ));
        this.params.add(new DeviceDataParam("A029", requiredPermissions, new WifiValueReader(wm, 0) ));
        this.params.add(new DeviceDataParam("A030", requiredPermissions, new WifiInfoReader(wm, 0) ));
        this.params.add(new DeviceDataParam("A031", requiredPermissions, new WifiDataReader(wm, 0) ));
        this.params.add(new DeviceDataParam("A032", requiredPermissions, new WifiParamReader(wm, 1) ));
        // Like the Collector* readers, this reader receives the collector itself, so it can reach
        // instance methods that need context or objectMapper.
        this.params.add(new DeviceDataParam("A033", requiredPermissions, new BoundParamReader(2, this, wm) ));
        this.params.add(new DeviceDataParam("A034", requiredPermissions, new WifiValueReader(wm, 1) ));
        this.params.add(new DeviceDataParam("A035", requiredPermissions, new WifiInfoReader(wm, 1) ));
        this.params.add(new DeviceDataParam("A036", requiredPermissions, new WifiDataReader(wm, 1) ));
        this.params.add(new DeviceDataParam("A037", requiredPermissions, new WifiParamReader(wm, 2) ));
        this.params.add(new DeviceDataParam("A038", requiredPermissions, new CapturedValueReader(wm, 13) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link BluetoothManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addBluetoothManagerDeviceDataParams() {
        final String[] requiredPermissions = new String[] {
                Manifest.permission.BLUETOOTH
        };
        // The service is fetched from the application context. readBluetoothAddress,
        // readBondedDeviceNames and readBluetoothEnabled tolerate a null manager or adapter.
        // readBluetoothAdapterName does not, because it goes through
        // BluetoothAdapter.getDefaultAdapter() instead.
        final BluetoothManager bm = (BluetoothManager) SdkLogUtil.getSystemService(this.context.getApplicationContext(), Context.BLUETOOTH_SERVICE);

        this.params.add(new DeviceDataParam("A039", requiredPermissions, new CapturedObjectReader(bm, 10) ));
        this.params.add(new DeviceDataParam("A040", requiredPermissions, new PairedParamReader(3, this, bm) ));
        this.params.add(new DeviceDataParam("A041", requiredPermissions, new BluetoothParamReader(bm) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link android.os.Build}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addAndroidBuildDeviceDataParams() {
        // A null permission array makes checkPermissions pass without a PackageManager query. None
        // of the Build params have a permission gate.
        this.params.add(new DeviceDataParam("A042", null, new CommonValueReader(15) ));
        this.params.add(new DeviceDataParam("A043", null, new CommonParamReader(16) ));
        this.params.add(new DeviceDataParam("A044", null, new CommonValueReader(17) ));
        this.params.add(new DeviceDataParam("A045", null, new PlainParamReader(22) ));
        this.params.add(new DeviceDataParam("A046", null, new SimpleParamReader(22) ));
        this.params.add(new DeviceDataParam("A047", null, new CommonInfoReader(25) ));
        this.params.add(new DeviceDataParam("A048", null, new CommonParamReader(17) ));
        this.params.add(new DeviceDataParam("A049", null, new CommonValueReader(18) ));
        this.params.add(new DeviceDataParam("A050", null, new PlainParamReader(23) ));
        this.params.add(new DeviceDataParam("A051", null, new SimpleParamReader(23) ));
        this.params.add(new DeviceDataParam("A052", null, new PlainParamReader(20) ));
        this.params.add(new DeviceDataParam("A053", null, new SimpleParamReader(20) ));
        this.params.add(new DeviceDataParam("A054", null, new CollectorInfoReader(this, 10) ));
        this.params.add(new DeviceDataParam("A055", null, new CollectorParamReader(this, 12) ));
        this.params.add(new DeviceDataParam("A056", null, new CommonValueReader(16) ));
        this.params.add(new DeviceDataParam("A057", null, new PlainParamReader(21) ));
        this.params.add(new DeviceDataParam("A058", null, new SimpleParamReader(21) ));
        this.params.add(new DeviceDataParam("A059", null, new CommonInfoReader(24) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link Build.VERSION}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addAndroidBuildVersionDeviceDataParams() {
        this.params.add(new DeviceDataParam("A060", null, new CommonInfoReader(26) ));
        this.params.add(new DeviceDataParam("A061", null, new CommonParamReader(18) ));
        this.params.add(new DeviceDataParam("A062", null, new CommonValueReader(19) ));
        this.params.add(new DeviceDataParam("A063", null, new PlainParamReader(24) ));
        this.params.add(new DeviceDataParam("A064", null, new SimpleParamReader(24) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link Settings.Secure}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addSettingsSecureDeviceDataParams() {
        this.params.add(new DeviceDataParam("A065", null, new CollectorInfoReader(this, 0) ));
        this.params.add(new DeviceDataParam("A066", null, new CollectorDataReader(this, 1) ));
        this.params.add(new DeviceDataParam("A067", null, new CollectorStateReader(this, 1) ));
        this.params.add(new DeviceDataParam("A068", null, new CollectorInfoReader(this, 2) ));
        this.params.add(new DeviceDataParam("A069", null, new CollectorParamReader(this, 4) ));
        // The Secure group goes from A069 to A071 and from A071 to A073. Codes A070 and A072 are
        // registered in the Global group below.
        this.params.add(new DeviceDataParam("A071", null, new CollectorValueReader(this, 4) ));
        this.params.add(new DeviceDataParam("A073", null, new CollectorDataReader(this, 2) ));
        this.params.add(new DeviceDataParam("A074", null, new CollectorStateReader(this, 2) ));
        this.params.add(new DeviceDataParam("A075", null, new CollectorInfoReader(this, 3) ));
        this.params.add(new DeviceDataParam("A076", null, new CollectorParamReader(this, 5) ));
        this.params.add(new DeviceDataParam("A077", null, new CollectorParamReader(this, 2) ));
        this.params.add(new DeviceDataParam("A078", null, new CollectorValueReader(this, 2) ));
        this.params.add(new DeviceDataParam("A079", null, new CollectorDataReader(this, 0) ));
        this.params.add(new DeviceDataParam("A080", null, new CollectorStateReader(this, 0) ));
        this.params.add(new DeviceDataParam("A081", null, new CollectorInfoReader(this, 1) ));
        this.params.add(new DeviceDataParam("A082", null, new CollectorParamReader(this, 3) ));
        this.params.add(new DeviceDataParam("A083", null, new CollectorValueReader(this, 3) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link Settings.Global}
     */
    private void addSettingsGlobalDeviceDataParams() {
        this.params.add(new DeviceDataParam("A084", null, new CollectorParamReader(this, 13) ));
        this.params.add(new DeviceDataParam("A085", null, new CollectorStateReader(this, 11) ));
        this.params.add(new DeviceDataParam("A086", null, new CollectorInfoReader(this, 13) ));
        this.params.add(new DeviceDataParam("A087", null, new CollectorParamReader(this, 15) ));
        this.params.add(new DeviceDataParam("A088", null, new CollectorValueReader(this, 14) ));
        this.params.add(new DeviceDataParam("A089", null, new CollectorDataReader(this, 12) ));
        // A070 and A072 sit among the Settings.Global params even though their numbers fall
        // between Secure codes. Registration does not need to follow code order, because the
        // result maps sort by key.
        this.params.add(new DeviceDataParam("A070", null, new CollectorStateReader(this, 12) ));
        this.params.add(new DeviceDataParam("A090", null, new CollectorInfoReader(this, 14) ));
        this.params.add(new DeviceDataParam("A072", null, new CollectorParamReader(this, 16) ));
        this.params.add(new DeviceDataParam("A091", null, new CollectorValueReader(this, 15) ));
        this.params.add(new DeviceDataParam("A092", null, new CollectorValueReader(this, 12) ));
        this.params.add(new DeviceDataParam("A093", null, new CollectorDataReader(this, 10) ));
        this.params.add(new DeviceDataParam("A094", null, new CollectorStateReader(this, 10) ));
        this.params.add(new DeviceDataParam("A095", null, new CollectorInfoReader(this, 12) ));
        this.params.add(new DeviceDataParam("A096", null, new CollectorParamReader(this, 14) ));
        this.params.add(new DeviceDataParam("A097", null, new CollectorValueReader(this, 13) ));
        this.params.add(new DeviceDataParam("A098", null, new CollectorDataReader(this, 11) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link Settings.System}
     */
    private void addSettingsSystemDeviceDataParams() {
        this.params.add(new DeviceDataParam("A099", null, new CollectorValueReader(this, 6) ));
        this.params.add(new DeviceDataParam("A100", null, new CollectorDataReader(this, 6) ));
        this.params.add(new DeviceDataParam("A101", null, new CollectorStateReader(this, 7) ));
        this.params.add(new DeviceDataParam("A102", null, new CollectorInfoReader(this, 8) ));
        this.params.add(new DeviceDataParam("A103", null, new CollectorParamReader(this, 10) ));
        this.params.add(new DeviceDataParam("A104", null, new CollectorValueReader(this, 10) ));
        this.params.add(new DeviceDataParam("A105", null, new CollectorDataReader(this, 8) ));
        this.params.add(new DeviceDataParam("A106", null, new CollectorStateReader(this, 8) ));
        this.params.add(new DeviceDataParam("A107", null, new CollectorInfoReader(this, 9) ));
        this.params.add(new DeviceDataParam("A108", null, new CollectorParamReader(this, 11) ));
        this.params.add(new DeviceDataParam("A109", null, new CollectorDataReader(this, 4) ));
        this.params.add(new DeviceDataParam("A110", null, new CollectorStateReader(this, 4) ));
        this.params.add(new DeviceDataParam("A111", null, new CollectorInfoReader(this, 5) ));
        this.params.add(new DeviceDataParam("A112", null, new CollectorParamReader(this, 7) ));
        this.params.add(new DeviceDataParam("A113", null, new CollectorValueReader(this, 7) ));
        this.params.add(new DeviceDataParam("A114", null, new CollectorDataReader(this, 5) ));
        this.params.add(new DeviceDataParam("A115", null, new CollectorStateReader(this, 5) ));
        this.params.add(new DeviceDataParam("A116", null, new CollectorInfoReader(this, 6) ));
        this.params.add(new DeviceDataParam("A117", null, new CollectorParamReader(this, 8) ));
        this.params.add(new DeviceDataParam("A118", null, new CollectorValueReader(this, 8) ));
        this.params.add(new DeviceDataParam("A119", null, new CollectorStateReader(this, 6) ));
        this.params.add(new DeviceDataParam("A120", null, new CollectorInfoReader(this, 7) ));
        this.params.add(new DeviceDataParam("A121", null, new CollectorParamReader(this, 9) ));
        this.params.add(new DeviceDataParam("A122", null, new CollectorValueReader(this, 9) ));
        this.params.add(new DeviceDataParam("A123", null, new CollectorDataReader(this, 7) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link android.content.pm.PackageManager}
     */
    private void addPackageManagerDeviceDataParams() {
        this.params.add(new DeviceDataParam("A124", null, new CollectorValueReader(this, 11) ));
        this.params.add(new DeviceDataParam("A126", null, new CollectorDataReader(this, 9) ));
        this.params.add(new DeviceDataParam("A127", null, new CollectorStateReader(this, 9) ));
        this.params.add(new DeviceDataParam("A128", null, new CollectorInfoReader(this, 11) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры модуля {@link android.os.Environment}
     */
    private void addEnvironmentDeviceDataParams() {
        this.params.add(new DeviceDataParam("A129", null, new SimpleParamReader(18) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о параметры из {@code Locale}
     */
    private void addLocaleDeviceDataParams() {
        this.params.add(new DeviceDataParam("A130", null, new PlainParamReader(25) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о разрешении дисплея
     */
    private void addDisplayMetricsDeviceDataParams() {
        this.params.add(new DeviceDataParam("A131", null, new CollectorStateReader(this, 3) ));
        this.params.add(new DeviceDataParam("A132", null, new CollectorInfoReader(this, 4) ));
        this.params.add(new DeviceDataParam("A133", null, new CollectorParamReader(this, 6) ));
        this.params.add(new DeviceDataParam("A134", null, new CollectorValueReader(this, 5) ));
        this.params.add(new DeviceDataParam("A135", null, new CollectorDataReader(this, 3) ));
    }

    /**
     * Добавить в список заявленных параметров для сбора информации о {@code StatFs}
     */
    private void addStatFsDeviceDataParams() {
        this.params.add(new DeviceDataParam("A136", null, new PlainParamReader(19) ));
    }

    /**
     * Добавить в список заявленных параметров общие параметры устройства и приложения
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void addCommonDeviceDataParams(
            final String sdkName, final String deviceModel, final String deviceOS, final Locale locale
    ) {
        this.params.add(new DeviceDataParam("C001", null, new CommonInfoReader(22) ));
        this.params.add(new DeviceDataParam("C002", null, new CommonParamReader(15) ));
        this.params.add(new DeviceDataParam("C003", null, new CommonValueReader(14) ));
        this.params.add(new DeviceDataParam("C004", null, new PlainParamReader(17) ));
        this.params.add(new DeviceDataParam("C005", null, new CapturedObjectReader(locale, 9) ));
        this.params.add(new DeviceDataParam("C006", null, new CommonInfoReader(23) ));
        this.params.add(new DeviceDataParam("C007", null, new CollectorParamReader(this, 1) ));
        this.params.add(new DeviceDataParam("C008", null, new CollectorValueReader(this, 1) ));
        // C009 and C010 use the constructor without a check method. C011 and C012 pass ANY
        // explicitly.
        this.params.add(new DeviceDataParam("C009", new String[] {Manifest.permission.BLUETOOTH}, new PlainParamReader(18) ));
        this.params.add(new DeviceDataParam("C010", new String[] {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}, new SimpleParamReader(19) ));
        // With ANY, either coarse or fine location is enough to attempt the read. With neither
        // granted, the reader is skipped and the code is recorded as PERMISSION_REQUIRED.
        this.params.add(new DeviceDataParam("C011", new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, DeviceDataParam.PermissionCheckMethod.ANY, new CollectorParamReader(this, 0) ));
        this.params.add(new DeviceDataParam("C012", new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, DeviceDataParam.PermissionCheckMethod.ANY, new CollectorValueReader(this, 0) ));
        this.params.add(new DeviceDataParam("C013", null, new CapturedValueReader(sdkName, 12) ));
        this.params.add(new DeviceDataParam("C014", null, new CapturedObjectReader(deviceModel, 8) ));
        this.params.add(new DeviceDataParam("C015", null, new z0_2(deviceOS, 8) ));
    }

    /**
     * Проверить правило обязательности разрешений.
     * @param requiredPermissions Массив требуемых разрешений
     * @return {@code true} если каждое разрешение из массива было выдано
     */
    private boolean checkAllPermissions(@NonNull final String[] requiredPermissions) {
        // An empty array returns true. Each permission is checked for this app's own package name.
        // The loop stops at the first permission not granted, so {granted, denied, granted}
        // returns false after the second check.
        for (String permission : requiredPermissions) {
            int result = this.context.getPackageManager().checkPermission(
                    permission,
                    this.context.getPackageName()
            );

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Проверить правило допустимости выдачи разрешений.
     * @param requiredPermissions Массив требуемых разрешений
     * @return {@code true} если хотя бы одно разрешение из массива было выдано
     */
    private boolean checkAnyPermissions(@NonNull final String[] requiredPermissions) {
        // An empty array returns false, the opposite of checkAllPermissions. The loop stops at the
        // first granted permission, so {denied, granted, denied} returns true after the second
        // check.
        for (String permission : requiredPermissions) {
            int result = this.context.getPackageManager().checkPermission(
                    permission,
                    this.context.getPackageName()
            );

            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Проверить, выдал ли пользователь необходимые разрешения
     * @param deviceDataParam Параметр, для которого нужно выполнить проверку
     * @return {@code true} если параметр не требует разрешений или требуемые разрешения выданы
     * согласно способу проверки параметра, {@code false} в ином случае
     */
    private boolean checkPermissions(@NonNull DeviceDataParam deviceDataParam) {
        String[] requiredPermissions = deviceDataParam.getRequiredPermissions();
        // null means no permission is needed, and the check always passes without asking
        // PackageManager. An empty array behaves differently: it passes under ALL and fails under
        // ANY.
        if (requiredPermissions == null) return true;
        // Any method other than ALL, including a null method, falls through to the ANY check.
        return deviceDataParam.getPermissionCheckMethod() == DeviceDataParam.PermissionCheckMethod.ALL ?
                this.checkAllPermissions(requiredPermissions) :
                this.checkAnyPermissions(requiredPermissions);
    }

    /**
     * Собрать данные для одного параметра.
     * Если значение пустое, то оно помещается в отдельный список недоступных значений,
     * если возникает исключение типа {@code SecurityException}, то это значит что пользователь не дал разрешения
     * на доступ к нужной информации. Поэтому сохраняем отдельное зафиксированное значение для статуса.
     * Прочие исключения означают, что параметр не поддерживается.
     *
     * @param dataParam Параметр, для которого нужно выполнить сбор данных
     */
    private void collectDataParam(@NonNull final DeviceDataParam dataParam) {
        // Outcome rules for one param. A non-blank value goes to data. A null value, or one made
        // only of whitespace, goes to notAvailableData as VALUE_IS_BLANK. For example " " counts
        // as blank, while "0", "false", "-1" and "[]" do not. The stored value is not trimmed.
        // Each branch writes only its own map and never removes the code from the other map.
        try {
            dataParam.collectData();
            // getValue() is checked only after collectData() has returned normally. If a reader
            // sets a value and then throws, that value is discarded and only the catch clause's
            // entry is recorded.
            if (dataParam.getValue() == null || dataParam.getValue().trim().isEmpty()) {
                this.notAvailableData.put(
                        dataParam.getCode(),
                        UnavailabilityReason.VALUE_IS_BLANK.toString()
                );
            } else {
                this.data.put(dataParam.getCode(), dataParam.getValue());
            }
        } catch (SecurityException securityException) {
            // A SecurityException thrown during the read gets the same PERMISSION_REQUIRED entry
            // as a failed check in collect(), so the result does not show which of the two
            // happened. This clause must stay ahead of the general one: SecurityException is a
            // RuntimeException, and Java rejects a subclass catch that follows its superclass.
            this.notAvailableData.put(
                    dataParam.getCode(),
                    UnavailabilityReason.PERMISSION_REQUIRED.toString()
            );
        } catch (Exception exception) {
            // Every other Exception is logged and recorded as PARAM_NOT_SUPPORTED. This includes a
            // NullPointerException from a missing system service or adapter. Only Exception is
            // caught, so an Error thrown by a reader leaves collect() and stops the remaining
            // params.
            SdkLogUtil.log(SdkLogger.Level.ERROR, "Error collecting data", "DeviceDataCollector", "collectDataParam", 1705, exception);
            this.notAvailableData.put(
                    dataParam.getCode(),
                    UnavailabilityReason.PARAM_NOT_SUPPORTED.toString()
            );
        }
    }

    /**
     * Отметить параметр как не поддерживаемый в текущей версии Android
     */
    public static void rejectParamNotSupported(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.rejectParamNotSupported(param);
    }

    /**
     * Отметить параметр как не поддерживаемый в текущей версии Android
     */
    private void rejectParamNotSupported(final DeviceDataParam param) {
        // Always throws and never returns; the param argument is not read. The exception ends the
        // read of this one param, and collectDataParam turns it into a notAvailableData entry
        // through its catch clauses.
        throw new DeviceDataParamNotSupportedException("Parameter not supported in this Android version");
    }

    /**
     * Отметить параметр как недоступный в текущей версии Android
     */
    public static void rejectParamUnavailable(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.rejectParamUnavailable(param);
    }

    /**
     * Отметить параметр как недоступный в текущей версии Android
     */
    private void rejectParamUnavailable(final DeviceDataParam param) {
        // Throws the same exception type as rejectParamNotSupported; only the message differs.
        // collectDataParam does not look at the message, so both end up with the same entry.
        throw new DeviceDataParamNotSupportedException("Param is not available in this Android version");
    }

    /**
     * Указать заранее известное значение
     */
    public static void assignValue(final String rawString, final DeviceDataParam param) {
        // Stores the string exactly as given, with no trimming. Null and blank handling happens
        // later in collectDataParam. assignTextValue and assignRawValue behave the same way.
        param.setValue(rawString);
    }

    /**
     * Указать заранее известное значение
     */
    public static void assignTextValue(final String rawString, final DeviceDataParam param) {
        param.setValue(rawString);
    }

    /**
     * Указать заранее известное значение
     */
    public static void assignRawValue(final String rawString, final DeviceDataParam param) {
        param.setValue(rawString);
    }

    /**
     * Указать данные, полученные из {@code Locale}
     */
    public static void readLanguageTag(Locale locale, DeviceDataParam param) {
        // Produces a BCP 47 tag, for example "ru-RU" for Locale("ru", "RU"). Locale.ROOT gives
        // "und", which is not blank.
        param.setValue(locale.toLanguageTag());
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readAccessibilityDisplayInversionEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        // Each static read method that takes a collector forwards to the private instance method
        // of the same name. That instance method needs this.context or objectMapper.
        collector.readAccessibilityDisplayInversionEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readAccessibilityDisplayInversionEnabled(final DeviceDataParam param) {
        // This key is passed as a literal string, not as a Settings.Secure constant. Settings
        // getString returns null when the key is absent, and collectDataParam records that as
        // VALUE_IS_BLANK.
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), "accessibility_display_inversion_enabled"));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readAccessibilityEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAccessibilityEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readAccessibilityEnabled(final DeviceDataParam param) {
        // Settings values are kept as the raw stored strings, for example "1" or "0" for a flag.
        // They are not converted to "true" or "false".
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readSpeakPassword(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSpeakPassword(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readSpeakPassword(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.SPEAK_PASSWORD));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readAllowedGeolocationOrigins(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAllowedGeolocationOrigins(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readAllowedGeolocationOrigins(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readAndroidIdSecure(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAndroidIdSecure(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readAndroidIdSecure(final DeviceDataParam param) {
        // Reads the same setting as readAndroidId, so both params carry the same value.
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readDefaultInputMethod(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDefaultInputMethod(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readDefaultInputMethod(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readEnabledAccessibilityServices(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readEnabledAccessibilityServices(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readEnabledAccessibilityServices(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readEnabledInputMethods(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readEnabledInputMethods(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readEnabledInputMethods(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readInputMethodSelectorVisibility(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readInputMethodSelectorVisibility(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readInputMethodSelectorVisibility(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY));
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    public static void readCanRequestPackageInstalls(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readCanRequestPackageInstalls(param);
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    private void readCanRequestPackageInstalls(final DeviceDataParam param) {
        // Reports "true" or "false"; a false answer is stored as a value, not as blank.
        param.setValue(Boolean.toString(this.context.getPackageManager().canRequestPackageInstalls()));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure} или {@link LocationManager}
     */
    public static void readLocationMode(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readLocationMode(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure} или {@link LocationManager}
     */
    private void readLocationMode(final DeviceDataParam param) {
        String result;
        // The format depends on the OS version. Below API 28 the value is the raw LOCATION_MODE
        // setting string. From API 28 on it is "true" or "false" from isLocationEnabled().
        // Consumers must accept both forms.
        if (Build.VERSION.SDK_INT < 28) {
            result = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } else {
            LocationManager locationManager = (LocationManager) SdkLogUtil.getSystemService(this.context, Context.LOCATION_SERVICE);
            if (locationManager == null) {
                // Without a LocationManager, the method returns without setting a value.
                return;
            }
            result = String.valueOf(locationManager.isLocationEnabled());
        }
        param.setValue(result);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readSkipFirstUseHints(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSkipFirstUseHints(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readSkipFirstUseHints(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.SKIP_FIRST_USE_HINTS));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readTtsDefaultPitch(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readTtsDefaultPitch(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readTtsDefaultPitch(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.TTS_DEFAULT_PITCH));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readTtsDefaultRate(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readTtsDefaultRate(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readTtsDefaultRate(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.TTS_DEFAULT_RATE));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readTtsDefaultSynth(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readTtsDefaultSynth(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readTtsDefaultSynth(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH));
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readTtsEnabledPlugins(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readTtsEnabledPlugins(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    private void readTtsEnabledPlugins(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.TTS_ENABLED_PLUGINS));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readAdbEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAdbEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readAdbEnabled(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.ADB_ENABLED));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readAirplaneModeRadios(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAirplaneModeRadios(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readAirplaneModeRadios(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_RADIOS));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readAlwaysFinishActivities(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAlwaysFinishActivities(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readAlwaysFinishActivities(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readAnimatorDurationScale(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAnimatorDurationScale(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readAnimatorDurationScale(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readAutoTime(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAutoTime(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readAutoTime(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.AUTO_TIME));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readAutoTimeZone(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAutoTimeZone(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readAutoTimeZone(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readDataRoaming(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDataRoaming(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readDataRoaming(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.DATA_ROAMING));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readDevelopmentSettingsEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDevelopmentSettingsEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readDevelopmentSettingsEnabled(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readDeviceProvisioned(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDeviceProvisioned(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readDeviceProvisioned(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readHttpProxy(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readHttpProxy(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readHttpProxy(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.HTTP_PROXY));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readNetworkPreference(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readNetworkPreference(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readNetworkPreference(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.NETWORK_PREFERENCE));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readStayOnWhilePluggedIn(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readStayOnWhilePluggedIn(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readStayOnWhilePluggedIn(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.STAY_ON_WHILE_PLUGGED_IN));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readTransitionAnimationScale(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readTransitionAnimationScale(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readTransitionAnimationScale(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readUsbMassStorageEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readUsbMassStorageEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readUsbMassStorageEnabled(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.USB_MASS_STORAGE_ENABLED));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readUseGoogleMail(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readUseGoogleMail(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readUseGoogleMail(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.USE_GOOGLE_MAIL));
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    public static void readWaitForDebugger(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readWaitForDebugger(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Global}
     */
    private void readWaitForDebugger(final DeviceDataParam param) {
        param.setValue(Settings.Global.getString(this.context.getContentResolver(), Settings.Global.WAIT_FOR_DEBUGGER));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readAccelerometerRotation(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAccelerometerRotation(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readAccelerometerRotation(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readBluetoothDiscoverability(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readBluetoothDiscoverability(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readBluetoothDiscoverability(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readBluetoothDiscoverabilityTimeout(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readBluetoothDiscoverabilityTimeout(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readBluetoothDiscoverabilityTimeout(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readDateFormat(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDateFormat(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readDateFormat(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.DATE_FORMAT));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readDtmfToneType(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDtmfToneType(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readDtmfToneType(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.DTMF_TONE_TYPE_WHEN_DIALING));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readDtmfTone(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDtmfTone(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readDtmfTone(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readEndButtonBehavior(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readEndButtonBehavior(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readEndButtonBehavior(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), "end_button_behavior"));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readFontScale(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readFontScale(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readFontScale(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.FONT_SCALE));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readHapticFeedbackEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readHapticFeedbackEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readHapticFeedbackEnabled(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readModeRingerStreamsAffected(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readModeRingerStreamsAffected(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readModeRingerStreamsAffected(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readNotificationSound(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readNotificationSound(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readNotificationSound(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readMuteStreamsAffected(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readMuteStreamsAffected(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readMuteStreamsAffected(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.MUTE_STREAMS_AFFECTED));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readRingtone(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readRingtone(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readRingtone(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.RINGTONE));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readScreenBrightness(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readScreenBrightness(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readScreenBrightness(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readScreenBrightnessMode(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readScreenBrightnessMode(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readScreenBrightnessMode(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readScreenOffTimeout(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readScreenOffTimeout(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readScreenOffTimeout(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readSoundEffectsEnabled(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSoundEffectsEnabled(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readSoundEffectsEnabled(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readAutoCaps(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAutoCaps(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readAutoCaps(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.TEXT_AUTO_CAPS));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readAutoPunctuate(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAutoPunctuate(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readAutoPunctuate(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.TEXT_AUTO_PUNCTUATE));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readAutoReplace(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAutoReplace(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readAutoReplace(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.TEXT_AUTO_REPLACE));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readShowPassword(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readShowPassword(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readShowPassword(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.TEXT_SHOW_PASSWORD));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readTime12_24(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readTime12_24(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readTime12_24(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.TIME_12_24));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readUserRotation(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readUserRotation(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readUserRotation(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.USER_ROTATION));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readVibrateOn(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readVibrateOn(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readVibrateOn(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.VIBRATE_ON));
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    public static void readVibrateWhenRinging(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readVibrateWhenRinging(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.System}
     */
    private void readVibrateWhenRinging(final DeviceDataParam param) {
        param.setValue(Settings.System.getString(this.context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING));
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readSdkInt(final DeviceDataParam param) {
        // Stored as a decimal string, for example "33" for API level 33.
        param.setValue(String.valueOf(Build.VERSION.SDK_INT));
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readPreviewSdkInt(final DeviceDataParam param) {
        // PREVIEW_SDK_INT is 0 on release builds. It is stored as "0", which is a non-blank value
        // and lands in data.
        param.setValue(String.valueOf(Build.VERSION.PREVIEW_SDK_INT));
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readSecurityPatch(final DeviceDataParam param) {
        param.setValue(Build.VERSION.SECURITY_PATCH);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readVersionCodename(final DeviceDataParam param) {
        // Reads the same field as readBuildVersionCodename. On release builds the value is "REL".
        param.setValue(Build.VERSION.CODENAME);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readBuildVersionCodename(final DeviceDataParam param) {
        param.setValue(Build.VERSION.CODENAME);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readVersionIncremental(final DeviceDataParam param) {
        param.setValue(Build.VERSION.INCREMENTAL);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build.VERSION}
     */
    public static void readVersionRelease(final DeviceDataParam param) {
        param.setValue(Build.VERSION.RELEASE);
    }

    /**
     * Указать название операционной системы
     */
    public static void readOsName(final DeviceDataParam param) {
        // A constant that does not depend on the device.
        param.setValue("Android");
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readBootloader(final DeviceDataParam param) {
        param.setValue(Build.BOOTLOADER);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readTags(final DeviceDataParam param) {
        param.setValue(Build.TAGS);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readType(final DeviceDataParam param) {
        param.setValue(Build.TYPE);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readUser(final DeviceDataParam param) {
        param.setValue(Build.USER);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readRadioVersion(final DeviceDataParam param) {
        // getRadioVersion() can return null, for example while the radio is off. That null is
        // recorded as VALUE_IS_BLANK.
        param.setValue(Build.getRadioVersion());
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readManufacturer(final DeviceDataParam param) {
        param.setValue(Build.MANUFACTURER);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readBuildTime(final DeviceDataParam param) {
        // The build time in milliseconds since the epoch, stored as a decimal string.
        param.setValue(String.valueOf(Build.TIME));
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readProduct(final DeviceDataParam param) {
        param.setValue(Build.PRODUCT);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    public static void readAndroidId(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readAndroidId(param);
    }

    /**
     * Указать данные, полученные из {@link Settings.Secure}
     */
    @SuppressLint("HardwareIds")
    private void readAndroidId(final DeviceDataParam param) {
        param.setValue(Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    @SuppressLint("HardwareIds")
    public static void readSerial(final DeviceDataParam param) {
        // Build.getSerial() throws SecurityException when the app lacks the required phone-state
        // access. collectDataParam records that as PERMISSION_REQUIRED.
        param.setValue(Build.getSerial());
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readId(final DeviceDataParam param) {
        param.setValue(Build.ID);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readModel(final DeviceDataParam param) {
        param.setValue(Build.MODEL);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readDisplay(final DeviceDataParam param) {
        param.setValue(Build.DISPLAY);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readBoard(final DeviceDataParam param) {
        param.setValue(Build.BOARD);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readBrand(final DeviceDataParam param) {
        param.setValue(Build.BRAND);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readFingerprint(final DeviceDataParam param) {
        param.setValue(Build.FINGERPRINT);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readDevice(final DeviceDataParam param) {
        param.setValue(Build.DEVICE);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readHardware(final DeviceDataParam param) {
        param.setValue(Build.HARDWARE);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readSupported32BitAbis(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSupported32BitAbis(param);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    private void readSupported32BitAbis(final DeviceDataParam param) {
        try {
            // Serialized as a JSON array string, for example ["armeabi-v7a","armeabi"]. A device
            // with no 32-bit ABIs gives "[]", which is not blank and goes to data. If
            // serialization fails, the value becomes null and is recorded as VALUE_IS_BLANK.
            param.setValue(objectMapper.writeValueAsString(Build.SUPPORTED_32_BIT_ABIS));
        } catch (JsonProcessingException e) {
            param.setValue(null);
        }
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    public static void readSupported64BitAbis(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSupported64BitAbis(param);
    }

    /**
     * Указать данные, полученные из {@link android.os.Build}
     */
    private void readSupported64BitAbis(final DeviceDataParam param) {
        try {
            // Same rules as the 32-bit list. A 32-bit-only device reports "[]" here.
            param.setValue(objectMapper.writeValueAsString(Build.SUPPORTED_64_BIT_ABIS));
        } catch (JsonProcessingException e) {
            param.setValue(null);
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readImei(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        // A null TelephonyManager leaves the value unset. Every TelephonyManager read below uses
        // the same guard.
        if (telephonyManager != null) {
            // On recent Android versions, getImei() throws SecurityException for apps without
            // privileged phone-state access, even when READ_PHONE_STATE is granted. That is
            // recorded as PERMISSION_REQUIRED.
            param.setValue(telephonyManager.getImei());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readDeviceSoftwareVersion(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getDeviceSoftwareVersion());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readHasIccCard(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.hasIccCard()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readHearingAidCompatibilitySupported(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.isHearingAidCompatibilitySupported()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readNetworkRoaming(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.isNetworkRoaming()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSmsCapable(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.isSmsCapable()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readVoiceCapable(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.isVoiceCapable()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readWorldPhone(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.isWorldPhone()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readTtyMode(final TelephonyManager telephonyManager, final TelecomManager telecomManager, final DeviceDataParam param) {
        // The order matters. The TelephonyManager answer is written first. On API 28 and later,
        // when a TelecomManager exists, its isTtySupported() answer replaces it. With no
        // TelephonyManager but a TelecomManager on API 28 or later, only the telecom answer is
        // set.
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.isTtyModeSupported()));
        }
        if (telecomManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                param.setValue(String.valueOf(telecomManager.isTtySupported()));
            }
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readGroupIdLevel1(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getGroupIdLevel1());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readLine1Number(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            // The number can be null or empty when the SIM does not store it; either becomes
            // VALUE_IS_BLANK.
            param.setValue(telephonyManager.getLine1Number());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readMmsUaProfUrl(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getMmsUAProfUrl());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readMmsUserAgent(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getMmsUserAgent());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readNetworkCountryIso(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getNetworkCountryIso());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readNetworkOperator(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getNetworkOperator());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readNetworkOperatorName(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getNetworkOperatorName());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readNetworkType(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            // The int constant is stored as its decimal string, not as a name.
            param.setValue(String.valueOf(telephonyManager.getNetworkType()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readPhoneCount(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.getPhoneCount()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readPhoneType(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.getPhoneType()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSimCountryIso(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getSimCountryIso());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSimOperator(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getSimOperator());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSimOperatorName(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getSimOperatorName());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSimSerialNumber(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            // Like getImei(), this identifier throws SecurityException on recent versions without
            // privileged access.
            param.setValue(telephonyManager.getSimSerialNumber());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSimState(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(String.valueOf(telephonyManager.getSimState()));
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readVoiceMailAlphaTag(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getVoiceMailAlphaTag());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readVoiceMailNumber(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            param.setValue(telephonyManager.getVoiceMailNumber());
        }
    }

    /**
     * Указать данные, полученные из {@link TelephonyManager}
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void readSubscriberId(final TelephonyManager telephonyManager, final DeviceDataParam param) {
        if (telephonyManager != null) {
            // Subject to the same privileged-access rule as readSimSerialNumber.
            param.setValue(telephonyManager.getSubscriberId());
        }
    }

    /**
     * Указать данные, полученные из {@link BluetoothAdapter}
     */
    public static void readBluetoothAdapterName(final DeviceDataParam param) {
        // getDefaultAdapter() returns null on a device without Bluetooth. The resulting
        // NullPointerException is recorded as PARAM_NOT_SUPPORTED, not VALUE_IS_BLANK. On newer
        // versions, getName() throws SecurityException without the Bluetooth connect permission.
        param.setValue(BluetoothAdapter.getDefaultAdapter().getName());
    }

    /**
     * Указать данные, полученные из {@link BluetoothManager}
     */
    public static void readBluetoothAddress(final BluetoothManager bluetoothManager, final DeviceDataParam param) {
        // getAdapter() is called again for the read after the null check.
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            // On recent Android versions, apps without privileged access get a fixed placeholder
            // address here instead of the real one. The placeholder is non-blank and lands in
            // data.
            param.setValue(bluetoothManager.getAdapter().getAddress());
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readIs5GHzBandSupported(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            param.setValue(String.valueOf(wifiManager.is5GHzBandSupported()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readWifiRttSupported(final DeviceDataCollector collector, final WifiManager wifiManager, final DeviceDataParam param) {
        collector.readWifiRttSupported(wifiManager, param);
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    private void readWifiRttSupported(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            // Below API 28 the answer comes from WifiManager.isDeviceToApRttSupported(). From API
            // 28 on, it is the FEATURE_WIFI_RTT system feature flag, so what the value means
            // shifts with the OS version. The null check on wifiManager gates both branches, even
            // though the newer branch does not use it.
            param.setValue(String.valueOf(Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                    ? wifiManager.isDeviceToApRttSupported()
                    : this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readEnhancedPowerReportingSupported(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            param.setValue(String.valueOf(wifiManager.isEnhancedPowerReportingSupported()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readP2pSupported(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            param.setValue(String.valueOf(wifiManager.isP2pSupported()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readPreferredNetworkOffloadSupported(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            param.setValue(String.valueOf(wifiManager.isPreferredNetworkOffloadSupported()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readScanAlwaysAvailable(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            param.setValue(String.valueOf(wifiManager.isScanAlwaysAvailable()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readTdlsSupported(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null) {
            param.setValue(String.valueOf(wifiManager.isTdlsSupported()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readWifiBssid(final WifiManager wifiManager, final DeviceDataParam param) {
        // getConnectionInfo() is called twice: once for the null check and once for the read. The
        // BSSID is null when no network is connected, which gives VALUE_IS_BLANK.
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            param.setValue(wifiManager.getConnectionInfo().getBSSID());
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readWifiMacAddress(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            // On recent versions this returns a fixed placeholder MAC address rather than the
            // hardware one.
            param.setValue(wifiManager.getConnectionInfo().getMacAddress());
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readWifiNetworkId(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            // getNetworkId() returns -1 when no network is connected. "-1" is not blank, so it is
            // stored in data.
            param.setValue(String.valueOf(wifiManager.getConnectionInfo().getNetworkId()));
        }
    }

    /**
     * Указать данные, полученные из {@link WifiManager}
     */
    public static void readWifiSsid(final WifiManager wifiManager, final DeviceDataParam param) {
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            // An SSID that decodes as UTF-8 comes back wrapped in double quotes, and the quotes
            // are stored along with the name.
            param.setValue(wifiManager.getConnectionInfo().getSSID());
        }
    }

    /**
     * Указать данные, полученные из {@link BluetoothManager}
     */
    public static void readBondedDeviceNames(final DeviceDataCollector collector, final BluetoothManager bluetoothManager, final DeviceDataParam param) {
        collector.readBondedDeviceNames(bluetoothManager, param);
    }

    /**
     * Указать данные, полученные из {@link BluetoothManager}
     */
    private void readBondedDeviceNames(final BluetoothManager bluetoothManager, final DeviceDataParam param) {
        // With no manager or no adapter, the value is left unset.
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothManager.getAdapter().getBondedDevices();
            // The list is presized from the set, and names keep the set's iteration order, which
            // is not sorted. A device with no name contributes a JSON null, for example
            // ["Headset",null]. An empty set yields "[]", which is stored as a value.
            List<String> bondedDeviceNames = new ArrayList<>(bondedDevices.size());
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                // getName() can throw SecurityException on newer versions without the Bluetooth
                // connect permission. That aborts the whole list and records PERMISSION_REQUIRED.
                bondedDeviceNames.add(bluetoothDevice.getName());
            }
            try {
                param.setValue(objectMapper.writeValueAsString(bondedDeviceNames));
            } catch (JsonProcessingException e) {
                param.setValue(null);
            }
        }
    }

    /**
     * Указать данные, полученные из {@link BluetoothManager}
     */
    public static void readBluetoothEnabled(final BluetoothManager bluetoothManager, final DeviceDataParam param) {
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            param.setValue(String.valueOf(bluetoothManager.getAdapter().isEnabled()));
        }
    }

    /**
     * Указать данные, полученные из {@link Locale}
     */
    public static void readAvailableLocaleCount(final DeviceDataParam param) {
        // Only the number of locales known to the runtime is reported, not the locales themselves.
        param.setValue(String.valueOf(Locale.getAvailableLocales().length));
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    public static void readSafeMode(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSafeMode(param);
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    private void readSafeMode(final DeviceDataParam param) {
        // Reports "true" or "false".
        param.setValue(String.valueOf(this.context.getPackageManager().isSafeMode()));
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    public static void readInstallerPackageName(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readInstallerPackageName(param);
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    private void readInstallerPackageName(final DeviceDataParam param) {
        // Null when no installer is recorded, for example for an app installed over adb. That null
        // becomes VALUE_IS_BLANK.
        param.setValue(this.context.getPackageManager().getInstallerPackageName(this.context.getApplicationContext().getPackageName()));
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    public static void readSystemFeatureCount(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSystemFeatureCount(param);
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    private void readSystemFeatureCount(final DeviceDataParam param) {
        // Only the count of feature entries is reported, not their names.
        param.setValue(String.valueOf(this.context.getPackageManager().getSystemAvailableFeatures().length));
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    public static void readSystemSharedLibraryCount(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readSystemSharedLibraryCount(param);
    }

    /**
     * Указать данные, полученные из {@link android.content.pm.PackageManager}
     */
    private void readSystemSharedLibraryCount(final DeviceDataParam param) {
        // Only the count of library names is reported.
        param.setValue(String.valueOf(this.context.getPackageManager().getSystemSharedLibraryNames().length));
    }

    /**
     * Указать данные, полученные из {@link android.os.Environment}
     */
    public static void readExternalStorageState(final DeviceDataParam param) {
        // The state string is stored as returned, for example "mounted".
        param.setValue(Environment.getExternalStorageState());
    }

    /**
     * Указать данные, полученные из {@link StatFs}
     */
    public static void readRootTotalBytes(DeviceDataParam param) {
        // Measures the system root directory from Environment.getRootDirectory(), not user data
        // storage. The total is in bytes, so a 4 GiB partition gives "4294967296".
        StatFs stats = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        param.setValue(String.valueOf(stats.getTotalBytes()));
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    public static void readDisplayDensity(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDisplayDensity(param);
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    private void readDisplayDensity(final DeviceDataParam param) {
        // A float stored as a string, for example "2.75".
        param.setValue(String.valueOf(this.context.getResources().getDisplayMetrics().density));
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    public static void readDisplayDensityDpi(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readDisplayDensityDpi(param);
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    private void readDisplayDensityDpi(final DeviceDataParam param) {
        // An int stored as a string, for example "440".
        param.setValue(String.valueOf(this.context.getResources().getDisplayMetrics().densityDpi));
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    public static void readScaledDensity(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readScaledDensity(param);
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    private void readScaledDensity(final DeviceDataParam param) {
        // scaledDensity includes the user's font scale. For example, density 2.75 with font scale
        // 1.2 gives about 3.3.
        param.setValue(String.valueOf(this.context.getResources().getDisplayMetrics().scaledDensity));
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    public static void readXdpi(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readXdpi(param);
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    private void readXdpi(final DeviceDataParam param) {
        param.setValue(String.valueOf(this.context.getResources().getDisplayMetrics().xdpi));
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    public static void readYdpi(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readYdpi(param);
    }

    /**
     * Указать данные, полученные из {@link android.util.DisplayMetrics}
     */
    private void readYdpi(final DeviceDataParam param) {
        param.setValue(String.valueOf(this.context.getResources().getDisplayMetrics().ydpi));
    }

    /**
     * Указать данные, полученные из {@link Display}
     */
    public static void readRealDisplaySize(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readRealDisplaySize(param);
    }

    /**
     * Указать данные, полученные из {@link Display}
     */
    private void readRealDisplaySize(final DeviceDataParam param) {
        // Uses context.getSystemService directly instead of SdkLogUtil. A null WindowManager
        // throws NullPointerException, which is recorded as PARAM_NOT_SUPPORTED.
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point point = new Point();
        // getRealSize includes system decorations and follows the current rotation. The same
        // device reports 1080x2400 in portrait and 2400x1080 in landscape.
        display.getRealSize(point);
        // Width comes first, then height, for example "1080x2400". Locale.getDefault() formats %d
        // with that locale's digits, so under a locale with its own numerals the digits are not
        // ASCII.
        param.setValue(String.format(Locale.getDefault(), "%dx%d", point.x, point.y));
    }

    /**
     * Указать первый локальный IPv4-адрес, не являющийся адресом обратной петли, полученный из {@link NetworkInterface}
     */
    public static void readLocalIpAddress(final DeviceDataParam param) {
        // The value stays null when no address matches, and collectDataParam then records
        // VALUE_IS_BLANK.
        String result = null;
        try {
            // The label lets the inner match leave both loops at once. The result is the first
            // non-loopback IPv4 address in the order the platform enumerates interfaces. If
            // getNetworkInterfaces() returns null, the NullPointerException is not caught here and
            // ends as PARAM_NOT_SUPPORTED.
            search:
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 addresses are skipped, even when they are the only non-loopback
                    // addresses present.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        result = inetAddress.getHostAddress();
                        break search;
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is logged, and the value is still set to null below.
            SdkLogUtil.log(
                    SdkLogger.Level.ERROR,
                    "Error on getting Local IP Address value",
                    "CommonUtils", "getLocalIpAddress",
                    37,
                    ex
            );
        }
        param.setValue(result);
    }

    /**
     * Указать последнюю известную широту, полученную из {@link LocationManager}
     */
    public static void readLastKnownLatitude(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readLastKnownLatitude(param);
    }

    /**
     * Указать последнюю известную широту, полученную из {@link LocationManager}
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void readLastKnownLatitude(final DeviceDataParam param) {
        LocationManager locationManager = (LocationManager) SdkLogUtil.getSystemService(this.context, Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // A cached GPS fix is preferred. The network provider is asked only when GPS has none.
            // No fresh fix is requested, so the value can be old, and with neither fix cached the
            // value stays unset.
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                param.setValue(String.valueOf(lastKnownLocation.getLatitude()));
            } else {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnownLocation != null) {
                    param.setValue(String.valueOf(lastKnownLocation.getLatitude()));
                }
            }
        }
    }

    /**
     * Указать последнюю известную долготу, полученную из {@link LocationManager}
     */
    public static void readLastKnownLongitude(final DeviceDataCollector collector, final DeviceDataParam param) {
        collector.readLastKnownLongitude(param);
    }

    /**
     * Указать последнюю известную долготу, полученную из {@link LocationManager}
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private void readLastKnownLongitude(final DeviceDataParam param) {
        LocationManager locationManager = (LocationManager) SdkLogUtil.getSystemService(this.context, Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // Latitude and longitude are read in separate calls. The cached fix can change between
            // them, so the pair may come from different fixes or providers.
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                param.setValue(String.valueOf(lastKnownLocation.getLongitude()));
            } else {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnownLocation != null) {
                    param.setValue(String.valueOf(lastKnownLocation.getLongitude()));
                }
            }
        }
    }

    /**
     * Указать данные, полученные из {@link TimeZone}
     */
    public static void readTimeZoneName(final DeviceDataParam param) {
        // getDisplayName() gives the long, non-daylight name in the default locale, so the same
        // zone is reported in different text depending on the user's language.
        param.setValue(TimeZone.getDefault().getDisplayName());
    }

    /**
     * Получить все значения, которые удалось собрать
     *
     * @return Набор успешно собранных значений конкретных параметров
     */
    public Map<String, String> getData() {
        // Returns the live map, not a copy. Later collect() calls and cleanup() change what
        // callers holding this reference see.
        return data;
    }

    /**
     * Получить все идентификаторы недоступных параметров
     *
     * @return Набор параметров, для которых не удалось собрать данные
     */
    public Map<String, String> getNotAvailableData() {
        // Returns the live map, not a copy. cleanup() empties it for every holder of this
        // reference.
        return notAvailableData;
    }

    /**
     * Очистить все списки, для возможности проведения сбора данных для очередной транзакции
     */
    public void cleanup() {
        // params is kept: only the constructor registers them, and the next collect() reads them
        // again for the next transaction.
        data.clear();
        notAvailableData.clear();
    }

    /**
     * Выполнить сбор данных по зарегистрированным ранее параметрам
     */
    public void collect() {
        // Params are read one at a time, in registration order, on the calling thread. The maps
        // are TreeMaps keyed by code, so results come out sorted by code whatever the registration
        // order. For example, A070 sorts before A071 even though it is registered later. A code
        // registered twice keeps the outcome of its last run.
        for (DeviceDataParam param : params) {
            // When the permission check fails, the reader is never called, so no platform getter
            // runs without the declared permission.
            if (this.checkPermissions(param)) {
                collectDataParam(param);
            } else {
                // This entry looks the same as the one written when a SecurityException escapes a
                // reader during collection.
                this.notAvailableData.put(
                        param.getCode(),
                        UnavailabilityReason.PERMISSION_REQUIRED.toString()
                );
            }
        }
    }
}
