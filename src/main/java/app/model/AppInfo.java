package app.model;

/**
 * Holds an app's title, image link and Android and iOS package names.
 */
public class AppInfo {

    @n8.c_2("link_image")
    private String linkImage;

    @n8.c_2("package_android")
    private String packageAndroid;

    @n8.c_2("title_app")
    private String titleApp;

    @n8.c_2("package_ios")
    private String packageIos;

    {
        // packageAndroid starts as "", while packageIos and the other fields start null.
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
