/*
 * Holds one row of the account list: the name, picture URL and islem key the adapter displays,
 * plus the numeric pk that TakipcilerActivity uses to find and remove rows after a bulk follow or
 * unfollow.
 */
package com.app.instafollow;

public class Takipcilermodel {

    private String kullaniciadi;
    private String resimyolu;
    private String islembtn;

    private long userpk;

    public Takipcilermodel(String kullaniciadi, String resimyolu, String islembtn, long userpk) {
        this.kullaniciadi = kullaniciadi;
        this.resimyolu = resimyolu;
        this.islembtn = islembtn;
        this.userpk=userpk;
    }

    /**
     * The empty constructor leaves all three strings null and userpk at 0.
     */
    public Takipcilermodel(){}

    public long getUserpk() {
        return userpk;
    }

    public void setUserpk(long userpk) {
        this.userpk = userpk;
    }

    public String getKullaniciadi() {
        return kullaniciadi;
    }

    public void setKullaniciadi(String kullaniciadi) {
        this.kullaniciadi = kullaniciadi;
    }

    public String getResimyolu() {
        return resimyolu;
    }

    public void setResimyolu(String resimyolu) {
        this.resimyolu = resimyolu;
    }

    public String getIslembtn() {
        return islembtn;
    }

    public void setIslembtn(String islembtn) {
        this.islembtn = islembtn;
    }
}
