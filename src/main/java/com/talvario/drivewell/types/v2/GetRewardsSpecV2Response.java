/*
 * Immutable rewards catalog response: a catalog name plus a list of brands, where each Brand
 * carries descriptive text, an image URL map, dates and its own list of BrandItem entries. Data
 * nests top-down, from this response to brands to items, and each level's toString reaches the
 * next through List.toString, so printing the response prints the whole tree. Brand and BrandItem
 * are non-static inner classes, so creating one with new needs an enclosing
 * GetRewardsSpecV2Response instance. Every field is final and set only by its constructor.
 */
package com.talvario.drivewell.types.v2;

import com.talvario.sdk.types.AppServerResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
/**
 * Only some fields carry SerializedName names; the others rely on their field names as they stand.
 */
public class GetRewardsSpecV2Response extends AppServerResponse {
    /**
     * The name given equals the field name, so with Gson's default naming the JSON key is
     * catalogName either way; the annotation keeps that key if a different field naming policy is
     * configured.
     */
    @SerializedName("catalogName")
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
     * One redeemable item of a brand: currency, value type, face value and a minValue to maxValue
     * range, plus the countries it applies to. The constructor stores every value as given and
     * checks no range, so a minValue above maxValue is kept.
     */
    public class BrandItem {
        public final List<String> countries;
        @SerializedName("createdDate")
        public final Date createdDate;
        @SerializedName("currencyCode")
        public final String currencyCode;
        @SerializedName("exchangeRateRule")
        public final String exchangeRateRule;
        @SerializedName("faceValue")
        public final float faceValue;
        @SerializedName("lastUpdateDate")
        public final Date lastUpdateDate;
        @SerializedName("maxValue")
        public final float maxValue;
        @SerializedName("minValue")
        public final float minValue;
        @SerializedName("rewardName")
        public final String rewardName;
        @SerializedName("rewardType")
        public final String rewardType;
        public final String status;
        public final String utid;
        @SerializedName("valueType")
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
            // Dates print through Date.toString in the default time zone and floats through
            // Float.toString, so a faceValue of 25 prints as 25.0.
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
     * One brand in the catalog, keyed by brandKey, with its description, disclaimer, terms, a
     * status string and an items list of BrandItem. imageUrls maps string keys to URL strings; the
     * key names come from the data, not from this class.
     */
    public class Brand {
        @SerializedName("brandKey")
        public final String brandKey;
        @SerializedName("brandName")
        public final String brandName;
        @SerializedName("createdDate")
        public final Date createdDate;
        public final String description;
        public final String disclaimer;
        @SerializedName("imageUrls")
        public final Map<String, String> imageUrls;
        @SerializedName("lastUpdateDate")
        public final Date lastUpdateDate;
        @SerializedName("shortDescription")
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
            // imageUrls is printed via Map.toString wrapped in single quotes like the plain
            // strings, and items expands through each BrandItem.toString, so one brand with two
            // items prints both items in full.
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
