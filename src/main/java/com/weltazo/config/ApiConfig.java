/*
 * Holds constants for the reporting code. These are an RSA public key and an AES IV for
 * CryptoUtils, a flag key name, and endpoint URLs. ReportParamsBuilder stores MO_URL and
 * EXTRA_DATA_URL in each event map's "url" entry.
 */
package com.weltazo.config;

import com.galvafen.sdk.common.HttpConstant;

public class ApiConfig {


    public static final String INSTALL_REPORTED_KEY = "GalvaFenInstallReported";

    /**
     * Base64 text of an X.509-encoded RSA public key, the form that CryptoUtils.rsaEncrypt decodes
     * through X509EncodedKeySpec.
     */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5Z5t/8sZI6c8zLnKHrBwGj30Ifb+Z124l2z1/ZheUn6XCFVz5cwVpv8TH8Ls91w8tXohFuSYbaaCp2SGoiNEyFKDuJhJ8KSBMNKri7Oo+a2xQggJi3JxYjbB/lbDNgAUgsDbQl9LHrXasdt1HViXRNVrS6imDYAud1DsuL5uxelbHtahLQNG73Z70RvTjzJZsc8JjetTmtc2SnnIvBPHdr6sOghq8WO0DrjDLrNRTxjo2powZCEvMbLYPArgx+RsLe2hT1X70p5JB81d6bJ0DxTzIBJjjv3sHCcfQjGESQKNOdGaMCVTxcz1NlwUJw0fTWJW4jjqF+wM8AmQdGOZRwIDAQAB";

    /**
     * CryptoUtils.aesEncrypt uses these bytes as the CBC IV, which must be exactly 16 bytes; these
     * 16 ASCII characters give 16.
     */
    public static final String AES_IV = "cfbsdfgsdfxccvd1";

//MO Tracking URL
    public static final String MO_URL = "https://analytics.sdkvendor.example/mo.json";

//Get timestamp URL
    public static final String TIMESTAMP_URL = "http://analytics.sdkvendor.example/tools/timestamp";

//Get IP URL
    public static final String CLIENT_IP_URL = "https://analytics.sdkvendor.example/tools/clientip";

//Report URL
    public static final String EXTRA_DATA_URL = HttpConstant.DomainUniSDK + "report/extraData";
}
