package com.example.aaniads;

/**
 * One ad from the bundled ad list: the app it advertises and how its listing is shown.
 */
public class AdsResponce {

    private String id, name, description, rating, packagename;

    public AdsResponce(String id, String name, String description, String rating, String packagename) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.rating = rating;
        this.packagename = packagename;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getRating() {
        return rating;
    }

    public String getPackagename() {
        return packagename;
    }
}
