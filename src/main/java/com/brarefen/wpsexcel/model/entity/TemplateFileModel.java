/*
 * Plain holder built by TemplateFileFragmentPresenter; fileName is the display name from the
 * index, not the name on disk, and type is the category's enum name.
 */
package com.brarefen.wpsexcel.model.entity;

/**
 * A template shipped with the app, copied into its files so that filePath is a real file. type is
 * the template's category.
 */
public class TemplateFileModel {
    public String fileName;
    public String type;
    public String filePath;

    public TemplateFileModel(String fileName, String type, String filePath) {
        this.fileName = fileName;
        this.type = type;
        this.filePath = filePath;
    }
}
