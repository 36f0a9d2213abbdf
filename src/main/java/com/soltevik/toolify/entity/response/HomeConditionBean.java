/*
 * Holds a filter group: a type, a description, a summary and a list of Condition entries. Each
 * Condition can nest child Conditions into a tree and carries a select flag. getTitleText builds
 * display text from the summary. Both classes implement Parcelable, but writeToParcel writes only
 * the int 1, and createFromParcel reads that int and returns a fresh instance, so no field
 * survives a trip through a Parcel.
 */
package com.soltevik.toolify.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * @description 首页筛选条件bean
 */
public final class HomeConditionBean implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. Its reads must
     * match the writes in writeToParcel, in order and type.
     */
    public static final Parcelable.Creator<HomeConditionBean> CREATOR = new HomeConditionBean.Creator();

    public static final class Creator implements Parcelable.Creator<HomeConditionBean> {
        @Override
        public final HomeConditionBean createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the single int written by writeToParcel and discards its value. Every field of
            // the returned object keeps its default.
            parcel.readInt();
            return new HomeConditionBean();
        }

        @Override
        public final HomeConditionBean[] newArray(int size) {
            return new HomeConditionBean[size];
        }
    }

    public static final class Condition implements Parcelable {

        public static final Parcelable.Creator<Condition> CREATOR = new Condition.Creator();

        public static final class Creator implements Parcelable.Creator<Condition> {
            @Override
            public final Condition createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                parcel.readInt();
                return new Condition();
            }

            @Override
            public final Condition[] newArray(int size) {
                return new Condition[size];
            }
        }

        private String name;
        private String id;
        private String handle;
        /**
         * Children use the same type, so a Condition can head a subtree of any depth. Null until
         * setChild is called.
         */
        private ArrayList<Condition> child;
        /**
         * Boxed and starts false. setSelect can store null, so unboxing the value from getSelect
         * may throw.
         */
        private Boolean select = false;

        @Override
        public int describeContents() {
            return 0;
        }

        public final ArrayList<Condition> getChild() {
            return child;
        }

        public final String getHandle() {
            return handle;
        }

        public final String getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final Boolean getSelect() {
            return select;
        }

        public final void setChild(ArrayList<Condition> child) {
            this.child = child;
        }

        public final void setHandle(String handle) {
            this.handle = handle;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setSelect(Boolean select) {
            this.select = select;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes only a marker. Any field added here needs a matching read, in the same order,
            // in Condition.Creator.createFromParcel.
            out.writeInt(1);
        }
    }

    private ArrayList<Condition> condition;
    private String desc;
    private String summary;
    private String type;

    @Override
    public int describeContents() {
        return 0;
    }

    public final ArrayList<Condition> getCondition() {
        return condition;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getSummary() {
        return summary;
    }

    /**
     * Fills the "{code}" placeholder of the summary with the given name.
     */
    public final String getTitleText(String name) {
        // Throws when name is null. A null or empty summary, or an empty name, gives "".
        Intrinsics.checkNotNullParameter(name, "name");
        String title = "";
        CharSequence text = this.summary;
        if (text == null || text.length() == 0) {
            return title;
        }
        text = name;
        if (text == null || text.length() == 0) {
            return title;
        }
        String summaryText = this.summary;
        Intrinsics.checkNotNull(summaryText);
        // Without the placeholder, the summary is returned unchanged: "Top tools" with name "AI"
        // stays "Top tools".
        if (!StringsKt.contains(summaryText, "{code}", false)) {
            String currentSummary = this.summary;
            return currentSummary == null ? title : currentSummary;
        } else {
            title = this.summary;
            Intrinsics.checkNotNull(title);
            // Replaces every occurrence, case-sensitively: "{code} and {code}" with "AI" gives "AI
            // and AI".
            title = StringsKt.replace(title, "{code}", name, false);
        }
        return title;
    }

    public final String getType() {
        return type;
    }

    public final void setCondition(ArrayList<Condition> condition) {
        this.condition = condition;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(1);
    }
}
