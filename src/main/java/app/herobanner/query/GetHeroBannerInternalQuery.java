/*
 * Describes one GraphQL query operation for an Apollo client and the typed tree its response is
 * read into. The query object holds a single HeroBannerInput. The client takes its id, document
 * text and name, calls serializeVariables to write that input under the key "input", and uses
 * adapter() to turn the response into Data2. The response tree runs from Data2 to
 * GetHeroBannerInternal (status, optional error, optional data), then HeroBannerData, then a list
 * of HeroBanner, each holding a list of DetailsCTA. Every class is an immutable value compared and
 * hashed field by field.
 */
package app.herobanner.query;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.menu2.HeroBannerInternalAdapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.ObjectType;
import com.apollographql.apollo3.api.Query;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;

import app.herobanner.type.HeroBannerInput;
import app.herobanner.type.adapter.InputAdapter;

public final class GetHeroBannerInternalQuery implements Query {
    /**
     * A holder with no members, created once with a null marker argument.
     */
    public static final Companion COMPANION = new Companion(null);


    /**
     * The only variable of the operation; equality and hashing of the query depend on it alone.
     */
    public final HeroBannerInput input;


    public GetHeroBannerInternalQuery(HeroBannerInput input) {
        // A null input is refused here, so serializeVariables and hashCode can use it without
        // checks.
        Intrinsics.checkNotNullParameter(input, "input");


        this.input = input;
    }


    /** The persisted-query id the server knows this operation's document by. */
    @Override
    public String id() {
        return "9ddf41739ede16b85196c9d55f44e4b7848156f8534c47cf602e1b69ae565c00";
    }

    @Override
    public String document() {
        // The selection set here fixes which response fields exist, and the nested classes below
        // mirror it one field each, so adding a field here needs a matching field in those
        // classes. $input is declared non-null, and serializeVariables always writes it.
        return "query GetHeroBannerInternal($input: GetHeroBannerInput!) { getHeroBannerInternal(input: $input) { Status Error { ErrorCode ErrorDesc } Data { HeroBanner { dayOfWeeks dayParts detailsCTA { ctaPathAriaLabel ctaPathAriaTitle label target url } heroDisclaimer heroImgPath heroImgMobilePath resturantIdInclude titlePart1 titlePart2 subtitle } } } }";
    }

    @Override
    public String name() {
        // Matches the operation name declared in the document.
        return "GetHeroBannerInternal";
    }

    /** Reads the response's data into Data2. */
    @Override
    public Adapter adapter() {
        // HeroBannerInternalAdapter.INSTANCE does the reading; a new ObjectAdapter is built on
        // each call.
        return new ObjectAdapter(HeroBannerInternalAdapter.INSTANCE, false);
    }

    @Override
    public CompiledField rootField() {
        // The root field is named "data" on type Query and declares no selections, so it lists
        // none of the fields the document selects.
        return new CompiledField.Builder("data", new ObjectType.Builder("Query").build())
                .selections(Collections.emptyList()).build();
    }

    /**
     * Writes exactly one variable; only customScalarAdapters is null-checked here.
     */
    @Override
    public final void serializeVariables(JsonWriter writer, CustomScalarAdapters customScalarAdapters) throws IOException {
        Intrinsics.checkNotNullParameter(customScalarAdapters, "customScalarAdapters");
        // JsonWriter expects the name before its value; "input" matches the $input variable in the
        // document.
        writer.name("input");
        InputAdapter inputAdapter = InputAdapter.INSTANCE;
        Adapter defaultAdapter = Adapters.StringAdapter;
        // InputAdapter writes the HeroBannerInput fields as one JSON object under that key;
        // customScalarAdapters is passed through unchanged.
        new ObjectAdapter(inputAdapter, false)
            .toJson(writer, customScalarAdapters, this.input);
    }


    @Override
    public boolean equals(Object object) {
        // Two queries are equal when their inputs are equal, which keeps equals consistent with
        // hashCode below.
        if (this == object) {
            return true;
        }
        if (!(object instanceof GetHeroBannerInternalQuery)) {
            return false;
        }
        GetHeroBannerInternalQuery getHeroBannerInternalQuery = (GetHeroBannerInternalQuery) object;

        // The loop body returns on its first pass, so it acts as a single comparison.
        do {

            if (!Intrinsics.areEqual(this.input, getHeroBannerInternalQuery.input)) {
                return false;
            }
            return true;
        } while (true);
    }

    @Override
    public int hashCode() {

        return this.input.hashCode();
    }




    @Override
    public String toString() {


        return "GetHeroBannerInternalQuery(input=" + this.input + ')';
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }


    /**
     * Root of the parsed response; its one result field may not be null.
     */
    public static final class Data2 implements Query.Data {


        public final GetHeroBannerInternal getHeroBannerInternal;

        public Data2(GetHeroBannerInternal getHeroBannerInternal) {
            // A null result is refused, so hashCode below can call it directly.
            Intrinsics.checkNotNullParameter(getHeroBannerInternal, "getHeroBannerInternal");


            this.getHeroBannerInternal = getHeroBannerInternal;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Data2)) {
                return false;
            }
            Data2 data2 = (Data2) obj;
            if (!Intrinsics.areEqual(this.getHeroBannerInternal, data2.getHeroBannerInternal)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            int i = this.getHeroBannerInternal.hashCode();

            return i;
        }


        @Override
        public String toString() {


            return "Data(getHeroBannerInternal=" + this.getHeroBannerInternal + ')';
        }
    }


    /**
     * The operation's result payload: a numeric status, an error block and the banner data.
     * Nothing checks error or data, so either may be null.
     */
    public static final class GetHeroBannerInternal {


        public final HeroBannerData data;
        public final ErrorResult error;
        public final int status;

        /**
         * Argument order is status, error, data, unlike the field declaration order.
         */
        public GetHeroBannerInternal(int status, ErrorResult error, HeroBannerData heroBannerData) {


            this.status = status;
            this.error = error;
            this.data = heroBannerData;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GetHeroBannerInternal)) {
                return false;
            }
            GetHeroBannerInternal getHeroBannerInternal = (GetHeroBannerInternal) obj;


            // Status is compared as a primitive first; error and data use null-tolerant
            // comparison, so two nulls count as equal.
            if (this.status != getHeroBannerInternal.status) {
                return false;
            }
            if (!Intrinsics.areEqual(this.error, getHeroBannerInternal.error)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.data, getHeroBannerInternal.data)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Folds status, error and data with factor 31, treating null as 0; status 1 with no
            // error and no data gives (1*31+0)*31+0 = 961.
            int i = Integer.hashCode(this.status);

            int hashCode = 0;
            ErrorResult errorResult = this.error;
            int i2 = ((i * 31) + (errorResult == null ? 0 : errorResult.hashCode())) * 31;
            HeroBannerData heroBannerData = this.data;
            if (heroBannerData != null) {
                hashCode = heroBannerData.hashCode();
            }




            return i2 + hashCode;
        }


        @Override
        public String toString() {


            // Labels use the GraphQL field names Status, Error and Data.
            return "GetHeroBannerInternal(Status=" + this.status + ", Error=" + this.error + ", Data=" + this.data + ')';
        }
    }






    /**
     * The Error block of the response: a code and a description, each possibly null.
     */
    public static final class ErrorResult {


        public final String errorCode;
        public final String errorDesc;


        public ErrorResult(String errorCode, String errorDesc) {


            this.errorCode = errorCode;
            this.errorDesc = errorDesc;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorResult)) {
                return false;
            }
            ErrorResult errorResult = (ErrorResult) obj;
            // Code is compared before description; both comparisons accept null on either side.
            if (!Intrinsics.areEqual(this.errorCode, errorResult.errorCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.errorDesc, errorResult.errorDesc)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Combines the two strings as code*31 + description, with null as 0; a null code with
            // description "x" gives 0*31 + 120 = 120.
            int i;


            String str = this.errorCode;


            int i2 = 0;
            if (str != null) {
                i = str.hashCode();
            } else {
                i = 0;
            }
            int i3 = i * 31;
            String str3 = this.errorDesc;
            if (str3 != null) {
                i2 = str3.hashCode();


            }
            return i3 + i2;
        }


        @Override
        public String toString() {


            return "Error(ErrorCode=" + this.errorCode + ", ErrorDesc=" + this.errorDesc + ')';
        }
    }


    /**
     * The Data block: the list of hero banners, required non-null though it may be empty.
     */
    public static final class HeroBannerData {


        public final List<HeroBanner> heroBanners;

        public HeroBannerData(List<HeroBanner> heroBanners) {
            // The message uses the response field name HeroBanner, not the parameter name.
            Intrinsics.checkNotNullParameter(heroBanners, "HeroBanner");


            this.heroBanners = heroBanners;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeroBannerData)) {
                return false;
            }
            HeroBannerData heroBannerData = (HeroBannerData) obj;


            // List equality: same size and pairwise-equal HeroBanner elements in the same order.
            if (!Intrinsics.areEqual(this.heroBanners, heroBannerData.heroBanners)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Delegates to the list's hash, which depends on element order and on each
            // HeroBanner's hashCode.
            int i = this.heroBanners.hashCode();

            return i;
        }


        @Override
        public String toString() {


            return "Data1(HeroBanner=" + this.heroBanners + ')';
        }
    }


    /**
     * One banner entry with the list fields dayOfWeeks, dayParts, detailsCTA and
     * resturantIdInclude plus six display strings, all non-null.
     */
    public static final class HeroBanner {


        public final List<String> dayOfWeeks;
        public final List<String> dayParts;
        /**
         * Each element is one DetailsCTA; the list itself is checked, but its elements are not.
         */
        public final List<DetailsCTA> detailsCTA;
        public final String heroDisclaimer;
        public final String heroImgMobilePath;
        public final String heroImgPath;
        public final List<Integer> resturantIdInclude;
        public final String subtitle;
        public final String titlePart1;
        public final String titlePart2;

        /**
         * heroImgPath comes before heroImgMobilePath here, the reverse of the field declarations.
         * Swapping two String arguments still compiles, so callers must follow this order.
         */
        public HeroBanner(List<String> dayOfWeeks, List<String> dayParts, List<DetailsCTA> detailsCTA, String heroDisclaimer, String heroImgPath, String heroImgMobilePath, List<Integer> resturantIdInclude, String titlePart1, String titlePart2, String subtitle) {




            // All ten arguments are null-checked, which lets equals and hashCode call methods on
            // every field without guards.
            Intrinsics.checkNotNullParameter(dayOfWeeks, "dayOfWeeks");
            Intrinsics.checkNotNullParameter(dayParts, "dayParts");
            Intrinsics.checkNotNullParameter(detailsCTA, "detailsCTA");
            Intrinsics.checkNotNullParameter(heroDisclaimer, "heroDisclaimer");
            Intrinsics.checkNotNullParameter(heroImgPath, "heroImgPath");
            Intrinsics.checkNotNullParameter(heroImgMobilePath, "heroImgMobilePath");
            Intrinsics.checkNotNullParameter(resturantIdInclude, "resturantIdInclude");
            Intrinsics.checkNotNullParameter(titlePart1, "titlePart1");
            Intrinsics.checkNotNullParameter(titlePart2, "titlePart2");
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");


            this.dayOfWeeks = dayOfWeeks;
            this.dayParts = dayParts;
            this.detailsCTA = detailsCTA;
            this.heroDisclaimer = heroDisclaimer;
            this.heroImgPath = heroImgPath;
            this.heroImgMobilePath = heroImgMobilePath;
            this.resturantIdInclude = resturantIdInclude;
            this.titlePart1 = titlePart1;
            this.titlePart2 = titlePart2;
            this.subtitle = subtitle;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeroBanner)) {
                return false;
            }
            HeroBanner heroBanner = (HeroBanner) obj;


            // Every one of the ten fields must match; the first mismatch returns false.
            if (!Intrinsics.areEqual(this.dayOfWeeks, heroBanner.dayOfWeeks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dayParts, heroBanner.dayParts)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.detailsCTA, heroBanner.detailsCTA)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.heroDisclaimer, heroBanner.heroDisclaimer)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.heroImgPath, heroBanner.heroImgPath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.heroImgMobilePath, heroBanner.heroImgMobilePath)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.resturantIdInclude, heroBanner.resturantIdInclude)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.titlePart1, heroBanner.titlePart1)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.titlePart2, heroBanner.titlePart2)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subtitle, heroBanner.subtitle)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Folds the ten hashes with factor 31 in constructor-argument order; reordering the
            // terms changes hash values but not equality.
            int i = (((((((((((((((((this.dayOfWeeks.hashCode() * 31) + this.dayParts.hashCode()) * 31) + this.detailsCTA.hashCode()) * 31) + this.heroDisclaimer.hashCode()) * 31) + this.heroImgPath.hashCode()) * 31) + this.heroImgMobilePath.hashCode()) * 31) + this.resturantIdInclude.hashCode()) * 31) + this.titlePart1.hashCode()) * 31) + this.titlePart2.hashCode()) * 31) + this.subtitle.hashCode();

            return i;
        }


        @Override
        public String toString() {
            // Fields print in constructor order as name=value pairs.
            StringBuilder sb = new StringBuilder();
            sb.append("HeroBanner(dayOfWeeks=");
            sb.append(this.dayOfWeeks);
            sb.append(", dayParts=");
            sb.append(this.dayParts);
            sb.append(", detailsCTA=");
            sb.append(this.detailsCTA);
            sb.append(", heroDisclaimer=");
            sb.append(this.heroDisclaimer);
            sb.append(", heroImgPath=");
            sb.append(this.heroImgPath);
            sb.append(", heroImgMobilePath=");
            sb.append(this.heroImgMobilePath);
            sb.append(", resturantIdInclude=");
            sb.append(this.resturantIdInclude);
            sb.append(", titlePart1=");
            sb.append(this.titlePart1);
            sb.append(", titlePart2=");
            sb.append(this.titlePart2);
            sb.append(", subtitle=");
            sb.append(this.subtitle);
            sb.append(')');
            return sb.toString();
        }
    }


    /**
     * One call-to-action entry of a banner: five non-null strings matching the detailsCTA
     * selection in the document.
     */
    public static final class DetailsCTA {

        public final String ctaPathAriaLabel;
        public final String ctaPathAriaTitle;
        public final String label;
        public final String target;
        public final String url;

        public DetailsCTA(String ctaPathAriaLabel, String ctaPathAriaTitle, String label, String target, String url) {

            // Each field is checked, so the hash below needs no null handling.
            Intrinsics.checkNotNullParameter(ctaPathAriaLabel, "ctaPathAriaLabel");
            Intrinsics.checkNotNullParameter(ctaPathAriaTitle, "ctaPathAriaTitle");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(target, "target");
            Intrinsics.checkNotNullParameter(url, "url");



            this.ctaPathAriaLabel = ctaPathAriaLabel;
            this.ctaPathAriaTitle = ctaPathAriaTitle;
            this.label = label;
            this.target = target;
            this.url = url;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DetailsCTA)) {
                return false;
            }
            DetailsCTA detailsCTA = (DetailsCTA) obj;


            // All five strings must match for equality.
            if (!Intrinsics.areEqual(this.ctaPathAriaLabel, detailsCTA.ctaPathAriaLabel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ctaPathAriaTitle, detailsCTA.ctaPathAriaTitle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.label, detailsCTA.label)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.target, detailsCTA.target)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.url, detailsCTA.url)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Same 31-based fold over the five strings in declaration order.
            int i = (((((((this.ctaPathAriaLabel.hashCode() * 31) + this.ctaPathAriaTitle.hashCode()) * 31) + this.label.hashCode()) * 31) + this.target.hashCode()) * 31) + this.url.hashCode();

            return i;
        }


        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DetailsCTum(ctaPathAriaLabel=");
            sb.append(this.ctaPathAriaLabel);
            sb.append(", ctaPathAriaTitle=");
            sb.append(this.ctaPathAriaTitle);
            sb.append(", label=");
            sb.append(this.label);
            sb.append(", target=");
            sb.append(this.target);
            sb.append(", url=");
            sb.append(this.url);
            sb.append(')');
            return sb.toString();
        }
    }
}
