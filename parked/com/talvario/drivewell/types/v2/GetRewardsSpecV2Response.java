package com.talvario.drivewell.types.v2;

import com.talvario.sdk.types.AppServerResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

import rb.b_2;

/**
 * Only some fields carry b_2 names; the others rely on their field names as they stand.
 */
public class GetRewardsSpecV2Response extends AppServerResponse {
    @b_2("catalogName")
    public final String catalogName;
    public final List<Brand> brands;

    public GetRewardsSpecV2Response(String catalogName, List<Brand> brands) {
        this.catalogName = catalogName;
        this.brands = brands;
    }

    @Override
    public String toString() {
        return "GetRewardsSpecV2Response{" +
                "catalogName='" + catalogName + '\'' +
                ", brands=" + brands +
                "} " + super.toString();
    }


    /**
     * Non-static inner class, so it needs an enclosing GetRewardsSpecV2Response instance to
     * construct.
     */
    public class BrandItem {
        public final List<String> countries;
        @b_2("createdDate")
        public final Date createdDate;
        @b_2("currencyCode")
        public final String currencyCode;
        @b_2("exchangeRateRule")
        public final String exchangeRateRule;
        @b_2("faceValue")
        public final float faceValue;
        @b_2("lastUpdateDate")
        public final Date lastUpdateDate;
        @b_2("maxValue")
        public final float maxValue;
        @b_2("minValue")
        public final float minValue;
        @b_2("rewardName")
        public final String rewardName;
        @b_2("rewardType")
        public final String rewardType;
        public final String status;
        public final String utid;
        @b_2("valueType")
        public final String valueType;

        public BrandItem(List<String> countries, Date createdDate, String currencyCode, String exchangeRateRule, float faceValue, Date lastUpdateDate, float maxValue, float minValue, String rewardName, String rewardType, String status, String utid, String valueType) {
            this.countries = countries;
            this.createdDate = createdDate;
            this.currencyCode = currencyCode;
            this.exchangeRateRule = exchangeRateRule;
            this.faceValue = faceValue;
            this.lastUpdateDate = lastUpdateDate;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.rewardName = rewardName;
            this.rewardType = rewardType;
            this.status = status;
            this.utid = utid;
            this.valueType = valueType;
        }

        @Override
        public String toString() {
            return "BrandItem{" +
                    "countries=" + countries +
                    ", createdDate=" + createdDate +
                    ", currencyCode='" + currencyCode + '\'' +
                    ", exchangeRateRule='" + exchangeRateRule + '\'' +
                    ", faceValue=" + faceValue +
                    ", lastUpdateDate=" + lastUpdateDate +
                    ", maxValue=" + maxValue +
                    ", minValue=" + minValue +
                    ", rewardName='" + rewardName + '\'' +
                    ", rewardType='" + rewardType + '\'' +
                    ", status='" + status + '\'' +
                    ", utid='" + utid + '\'' +
                    ", valueType='" + valueType + '\'' +
                    '}';
        }
    }

    /**
     * A brand holds its items in a list; toString prints them nested, which can get long.
     */
    public class Brand {
        @b_2("brandKey")
        public final String brandKey;
        @b_2("brandName")
        public final String brandName;
        @b_2("createdDate")
        public final Date createdDate;
        public final String description;
        public final String disclaimer;
        @b_2("imageUrls")
        public final Map<String, String> imageUrls;
        @b_2("lastUpdateDate")
        public final Date lastUpdateDate;
        @b_2("shortDescription")
        public final String shortDescription;
        public final String status;
        public final String terms;
        public final List<BrandItem> items;

        public Brand(String brandKey, String brandName, Date createdDate, String description, String disclaimer, Map<String, String> imageUrls, Date lastUpdateDate, String shortDescription, String status, String terms, List<BrandItem> items) {
            this.brandKey = brandKey;
            this.brandName = brandName;
            this.createdDate = createdDate;
            this.description = description;
            this.disclaimer = disclaimer;
            this.imageUrls = imageUrls;
            this.lastUpdateDate = lastUpdateDate;
            this.shortDescription = shortDescription;
            this.status = status;
            this.terms = terms;
            this.items = items;
        }

        @Override
        public String toString() {
            return "Brand{" +
                    "brandKey='" + brandKey + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", createdDate=" + createdDate +
                    ", description='" + description + '\'' +
                    ", disclaimer='" + disclaimer + '\'' +
                    ", imageUrls='" + imageUrls + '\'' +
                    ", lastUpdateDate=" + lastUpdateDate +
                    ", shortDescription='" + shortDescription + '\'' +
                    ", status='" + status + '\'' +
                    ", terms='" + terms + '\'' +
                    ", items=" + items +
                    '}';
        }
    }
}
