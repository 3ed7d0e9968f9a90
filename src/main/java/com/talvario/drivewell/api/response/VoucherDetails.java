/*
 * Describes one voucher attached to a reward entry: numeric codes, text descriptions, claim and
 * redemption dates as strings, a serial number, a redemption link and an image reference.
 */
package com.talvario.drivewell.api.response;

public class VoucherDetails {

    public Integer voucherNo;
    public Integer voucherCd;
    public Integer voucherGroupCd;
    public String dateRedeemed;
    public String groupDescription;
    public String description;
    public String valueDescription;
    public String dateClaimed;
    public String serialNo;
    public String redemptionUrl;
    public Integer imageCd;
    public String imageUrl;

}
