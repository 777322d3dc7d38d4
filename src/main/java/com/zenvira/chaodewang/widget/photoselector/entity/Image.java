/*
 * Holds one picture's path, name and added time, plus UI state for selection order, editability
 * and list position, and passes it between components as a Parcelable. Only path, dateAdded and
 * name cross a Parcel; the other fields come back at their Java defaults. Equality and hashing use
 * the path alone, so an unparcelled copy matches the instance it was written from.
 */
package com.zenvira.chaodewang.widget.photoselector.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    public long dateAdded;
    public String path;
    public String name;
    public boolean selected;
    public boolean editable = false;
    public int selectionIndex;
    public int position;

    public Image(String path, long dateAdded, String name) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order path, dateAdded, name must match the read order in Image(Parcel);
        // selection, editability and position are not written.
        dest.writeString(this.path);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.name);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    /**
     * The same picture is the same path, so a selection survives the trip through an Intent.
     */
    @Override
    public boolean equals(Object o) {
        // Needs a non-null path on this instance; two images with the same path are equal whatever
        // their selection or position state.
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which keeps hashCode consistent with the path-based equals.
        return path == null ? 0 : path.hashCode();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public Image(Parcel in) {
        this.path = in.readString();
        this.dateAdded = in.readLong();
        this.name = in.readString();
    }
}
