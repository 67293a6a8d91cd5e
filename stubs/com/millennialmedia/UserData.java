// Stand-in for the Millennial Media SDK's UserData: keeps the targeting it is given.
package com.millennialmedia;

public class UserData {

    public enum Gender { MALE, FEMALE }

    public Integer age;
    public Gender gender;
    public String keywords;

    public UserData setAge(int age) {
        this.age = age;
        return this;
    }

    public UserData setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public UserData setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }
}
