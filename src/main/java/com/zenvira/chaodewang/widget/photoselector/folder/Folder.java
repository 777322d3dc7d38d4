/*
 * Holds one album folder for the photo selector: its display name, the images it contains and
 * whether it is currently checked.
 */
package com.zenvira.chaodewang.widget.photoselector.folder;

import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import java.util.ArrayList;

public class Folder {

    public String name;
    public ArrayList<Image> images;
    public boolean checked;

    public ArrayList<Image> getImages() {
        return images;
    }


    public Folder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }

    /**
     * Leaves images null, so getImages() returns null until a list is assigned.
     */
    public Folder(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Folder{" +
                "name='" + name + '\'' +
                ", images=" + images +
                '}';
    }
}
