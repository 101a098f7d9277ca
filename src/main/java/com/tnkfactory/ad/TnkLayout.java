/*
 * Holds a tree of plain int settings (layout, view id, color and column values) for a list screen,
 * its items, a detail view, a header and a footer, and carries them across Android Parcel
 * boundaries. TnkLayout owns the top-level values plus four nested groups, and ItemLayout and
 * DetailLayout each own a TagStyle. Each writeToParcel writes its own ints and then calls its
 * children in a fixed order. Each Parcel constructor reads the same sequence back from the same
 * parcel position, so write and read orders must stay identical. TagStyle turns a style number
 * from 0 to 3 into a text color or background value.
 */
package com.tnkfactory.ad;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * Root of the tree; every int defaults to 0 except the two column counts.
 */
public class TnkLayout implements Parcelable {

    /**
     * The top-level idHelpdesk and idPrivacy are separate fields from FooterLayout's fields of the
     * same names; both copies are parcelled independently.
     */
    public int layout = 0;
    public int idTitle = 0;
    public int idList = 0;
    public int idClose = 0;
    public int idHelpdesk = 0;
    public int idPrivacy = 0;
    /**
     * Both constructors leave these four groups non-null, and writeToParcel dereferences each one,
     * so assigning null to any of them makes writing throw a NullPointerException.
     */
    public ItemLayout item = new ItemLayout();
    public DetailLayout detail = new DetailLayout();
    public HeaderLayout header = new HeaderLayout();
    public FooterLayout footer = new FooterLayout();


    public static class ItemLayout implements Parcelable {
        public int layout = 0;
        /**
         * Defaults to the framework constant WRAP_CONTENT rather than a fixed size.
         */
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int idIcon = 0;
        public int idTitle = 0;
        public int idDesc = 0;
        public int idTag= 0;
        public int bgItemEven = 0;
        public int bgItemOdd = 0;
        public int colorBg = Color.WHITE;
        /**
         * Its eight ints are written right after the nine ItemLayout ints, so an ItemLayout takes
         * 17 ints in a parcel.
         */
        public TagStyle tag = new TagStyle();

        public ItemLayout () {   }

        /**
         * Reads nine ints in exactly the order writeToParcel writes them, then lets TagStyle
         * continue reading from the same parcel position.
         */
        public ItemLayout ( Parcel in ) {
            layout = in.readInt();
            height = in.readInt();
            idIcon = in.readInt();
            idTitle = in.readInt();
            idDesc = in.readInt();
            idTag = in.readInt();
            bgItemEven = in.readInt();
            bgItemOdd = in.readInt();
            colorBg = in.readInt();
            tag = new TagStyle(in);
        }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(layout);
            dest.writeInt(height);
            dest.writeInt(idIcon);
            dest.writeInt(idTitle);
            dest.writeInt(idDesc);
            dest.writeInt(idTag);
            dest.writeInt(bgItemEven);
            dest.writeInt(bgItemOdd);
            dest.writeInt(colorBg);
            // Children receive flags 0; no writeToParcel here reads flags.
            tag.writeToParcel(dest, 0);
        }

        /**
         * Android finds this creator through the static field named CREATOR, so renaming it breaks
         * unparcelling of arrays and typed reads.
         */
        public static final Parcelable.Creator<ItemLayout> CREATOR
                = new Parcelable.Creator<ItemLayout>() {
            public ItemLayout createFromParcel(Parcel in) {
                return new ItemLayout(in);
            }

            public ItemLayout[] newArray(int size) {
                return new ItemLayout[size];
            }
        };
    }

    /**
     * Settings for a detail view; like ItemLayout it ends with a TagStyle, giving 9 plus 8 equals
     * 17 ints per parcel.
     */
    public static class DetailLayout implements Parcelable {
        public int layout = 0;
        public int idIcon = 0;
        public int idTitle = 0;
        public int idDesc = 0;
        public int idTag= 0;
        public int idAction = 0;
        public int idConfirm = 0;
        public int idCancel = 0;
        public int idAppDesc = 0;
        /**
         * Starts null, but both constructors assign it, and writeToParcel needs it non-null.
         */
        public TagStyle tag = null;

        public DetailLayout () {
            tag = new TagStyle();
        }

        /**
         * Same nine-int order as writeToParcel, followed by the nested TagStyle read.
         */
        public DetailLayout ( Parcel in ) {
            layout = in.readInt();
            idIcon = in.readInt();
            idTitle = in.readInt();
            idDesc = in.readInt();
            idTag = in.readInt();
            idAction = in.readInt();
            idConfirm = in.readInt();
            idCancel = in.readInt();
            idAppDesc = in.readInt();
            tag = new TagStyle(in);
        }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(layout);
            dest.writeInt(idIcon);
            dest.writeInt(idTitle);
            dest.writeInt(idDesc);
            dest.writeInt(idTag);
            dest.writeInt(idAction);
            dest.writeInt(idConfirm);
            dest.writeInt(idCancel);
            dest.writeInt(idAppDesc);
            tag.writeToParcel(dest, 0);
        }

        public static final Parcelable.Creator<DetailLayout> CREATOR
                = new Parcelable.Creator<DetailLayout>() {
            public DetailLayout createFromParcel(Parcel in) {
                return new DetailLayout(in);
            }

            public DetailLayout[] newArray(int size) {
                return new DetailLayout[size];
            }
        };
    }

    /**
     * Two ints only: a layout value and one text id.
     */
    public static class HeaderLayout implements Parcelable {
        public int layout = 0;
        public int idText = 0;

        public HeaderLayout () { }

        /**
         * Read order is layout then idText, matching writeToParcel.
         */
        public HeaderLayout ( Parcel in ) {
            layout = in.readInt();
            idText = in.readInt();
        }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(layout);
            dest.writeInt(idText);
        }

        public static final Parcelable.Creator<HeaderLayout> CREATOR
                = new Parcelable.Creator<HeaderLayout>() {
            public HeaderLayout createFromParcel(Parcel in) {
                return new HeaderLayout(in);
            }

            public HeaderLayout[] newArray(int size) {
                return new HeaderLayout[size];
            }
        };
    }

    /**
     * Three ints: layout, idHelpdesk, idPrivacy, in that order on both sides of the parcel.
     */
    public static class FooterLayout implements Parcelable {
        public int layout = 0;
        public int idHelpdesk = 0;
        public int idPrivacy = 0;

        public FooterLayout () { }

        public FooterLayout ( Parcel in ) {
            layout = in.readInt();
            idHelpdesk = in.readInt();
            idPrivacy = in.readInt();
        }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(layout);
            dest.writeInt(idHelpdesk);
            dest.writeInt(idPrivacy);
        }

        public static final Parcelable.Creator<FooterLayout> CREATOR
                = new Parcelable.Creator<FooterLayout>() {
            public FooterLayout createFromParcel(Parcel in) {
                return new FooterLayout(in);
            }

            public FooterLayout[] newArray(int size) {
                return new FooterLayout[size];
            }
        };
    }

    /**
     * Holds four background values and four text colors, one of each per tag style (free, paid,
     * web, check).
     */
    public static class TagStyle implements Parcelable {

        /**
         * Backgrounds default to 0, which getTagBackgroundResource then returns unchanged.
         */
        public int bgTagFree = 0;
        public int bgTagPaid = 0;
        public int bgTagWeb = 0;
        public int bgTagCheck = 0;

        /**
         * Text colors are ARGB ints with a fully opaque alpha byte.
         */
        public int tcTagFree = 0xFF00B333;
        public int tcTagPaid = 0xFFFC8200;
        public int tcTagWeb = 0xFF1183ED;
        public int tcTagCheck = 0xFF8A8A8A;

        public TagStyle () {   }

        /**
         * Reads all four backgrounds before all four text colors, the same order writeToParcel
         * uses.
         */
        public TagStyle ( Parcel in ) {
            bgTagFree = in.readInt();
            bgTagPaid = in.readInt();
            bgTagWeb = in.readInt();
            bgTagCheck = in.readInt();
            tcTagFree = in.readInt();
            tcTagPaid = in.readInt();
            tcTagWeb = in.readInt();
            tcTagCheck = in.readInt();
        }

        @Override
        public int describeContents() { return 0; }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bgTagFree);
            dest.writeInt(bgTagPaid);
            dest.writeInt(bgTagWeb);
            dest.writeInt(bgTagCheck);
            dest.writeInt(tcTagFree);
            dest.writeInt(tcTagPaid);
            dest.writeInt(tcTagWeb);
            dest.writeInt(tcTagCheck);
        }

        public static final Parcelable.Creator<TagStyle> CREATOR
                = new Parcelable.Creator<TagStyle>() {
            public TagStyle createFromParcel(Parcel in) {
                return new TagStyle(in);
            }

            public TagStyle[] newArray(int size) {
                return new TagStyle[size];
            }
        };

        // style: 0 = free, 1 = paid, 2 = web, 3 = check
        public int getTagTextColor(int style) {
            // A style outside 0 to 3, such as 4 or -1, matches no case and leaves this Color.BLACK
            // default.
            int color = Color.BLACK;
            switch (style) {
                case 0 :
                    color = tcTagFree;
                    break;
                case 1 :
                    color = tcTagPaid;
                    break;
                case 2 :
                    color = tcTagWeb;
                    break;
                case 3 :
                    color = tcTagCheck;
                    break;
            }

            return color;
        }

        public int getTagBackgroundResource(int style) {
            // An unknown style returns 0, the same value as a known style whose background was
            // never set, so callers cannot tell the two cases apart from the result.
            int resid = 0;
            switch (style) {
                case 0 :
                    resid = bgTagFree;
                    break;
                case 1 :
                    resid = bgTagPaid;
                    break;
                case 2 :
                    resid = bgTagWeb;
                    break;
                case 3 :
                    resid = bgTagCheck;
                    break;
            }

            return resid;
        }

    }


    /**
     * Declared after the nested classes but still initialized before the constructor body runs;
     * these two values come first in the parcel.
     */
    public int numColumnsPortrait = 1;
    public int numColumnsLandscape = 2;

    /**
     * Reassigns every field to the same value its initializer already gave, so a new instance
     * equals a freshly initialized one.
     */
    public TnkLayout () {
        numColumnsPortrait = 1;
        numColumnsLandscape = 2;
        layout = 0;
        idTitle = 0;
        idList = 0;
        idClose = 0;
        idHelpdesk = 0;
        idPrivacy = 0;
        item = new ItemLayout();
        detail = new DetailLayout();
        header = new HeaderLayout();
        footer = new FooterLayout();
    }

    /**
     * Reads 8 ints (two column counts, then six ids), then item (17 ints), detail (17), header (2)
     * and footer (3), a total of 47 ints, in the order writeToParcel wrote them.
     */
    public TnkLayout(Parcel in) {
        numColumnsPortrait = in.readInt();
        numColumnsLandscape = in.readInt();
        layout = in.readInt();
        idTitle = in.readInt();
        idList = in.readInt();
        idClose = in.readInt();
        idHelpdesk = in.readInt();
        idPrivacy = in.readInt();
        item = new ItemLayout(in);
        detail = new DetailLayout(in);
        header= new HeaderLayout(in);
        footer= new FooterLayout(in);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Column counts go first so the Parcel constructor can read them first.
        dest.writeInt(numColumnsPortrait);
        dest.writeInt(numColumnsLandscape);
        dest.writeInt(layout);
        dest.writeInt(idTitle);
        dest.writeInt(idList);
        dest.writeInt(idClose);
        dest.writeInt(idHelpdesk);
        dest.writeInt(idPrivacy);
        // Children are written item, detail, header, footer; the Parcel constructor rebuilds them
        // in this same sequence.
        item.writeToParcel(dest, 0);
        detail.writeToParcel(dest, 0);
        header.writeToParcel(dest, 0);
        footer.writeToParcel(dest, 0);
    }

    /**
     * Lets Android rebuild a TnkLayout from a parcel by calling the Parcel constructor.
     */
    public static final Parcelable.Creator<TnkLayout> CREATOR
            = new Parcelable.Creator<TnkLayout>() {
        public TnkLayout createFromParcel(Parcel in) {
            return new TnkLayout(in);
        }

        public TnkLayout[] newArray(int size) {
            return new TnkLayout[size];
        }
    };
}
