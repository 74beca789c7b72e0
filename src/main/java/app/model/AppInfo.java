/*
 * Gson-mapped record of one app entry: an image link, a title, and Android and iOS package names,
 * each bound to the snake_case JSON key in its SerializedName. The instance initializer runs in
 * the default constructor Gson uses, so packageAndroid stays an empty string when the JSON lacks
 * package_android, while the other fields stay null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("link_image")
    private String linkImage;

    @SerializedName("package_android")
    private String packageAndroid;

    @SerializedName("title_app")
    private String titleApp;

    @SerializedName("package_ios")
    private String packageIos;

    {
        packageAndroid = "";
    }

    public String getLinkImage() {
        return this.linkImage;
    }

    public String getPackageAndroid() {
        return this.packageAndroid;
    }

    public String getPackageIos() {
        return this.packageIos;
    }

    public String getTitleApp() {
        return this.titleApp;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public void setPackageAndroid(String packageAndroid) {
        this.packageAndroid = packageAndroid;
    }

    public void setPackageIos(String packageIos) {
        this.packageIos = packageIos;
    }

    public void setTitleApp(String titleApp) {
        this.titleApp = titleApp;
    }
}
