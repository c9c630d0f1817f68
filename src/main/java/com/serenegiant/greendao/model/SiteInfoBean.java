/*
 * Plain mutable holder for one row of T_Site_Info: a nullable Long id, siteName,
 * electricCabinetName and five generic text fields Str1 to Str5, each with a getter and a setter.
 */
package com.serenegiant.greendao.model;

public class SiteInfoBean {
    /**
     * The fields have no access modifier, so classes in this package can reach them without the
     * accessors.
     */
    Long id;
    String siteName;
    String electricCabinetName;


    String Str1;
    String Str2;
    String Str3;
    String Str4;
    String Str5;

    /**
     * The parameter order matches the column order that SiteInfoBeanDao.readEntity passes
     * positionally: id, siteName, electricCabinetName, then Str1 to Str5. Seven of the parameters
     * are Strings, so reordering them would silently misplace values.
     */
    public SiteInfoBean(Long id, String siteName, String electricCabinetName,
            String Str1, String Str2, String Str3, String Str4, String Str5) {
        this.id = id;
        this.siteName = siteName;
        this.electricCabinetName = electricCabinetName;
        this.Str1 = Str1;
        this.Str2 = Str2;
        this.Str3 = Str3;
        this.Str4 = Str4;
        this.Str5 = Str5;
    }

    public SiteInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getElectricCabinetName() {
        return this.electricCabinetName;
    }

    public void setElectricCabinetName(String electricCabinetName) {
        this.electricCabinetName = electricCabinetName;
    }

    public String getStr1() {
        return this.Str1;
    }

    public void setStr1(String Str1) {
        this.Str1 = Str1;
    }

    public String getStr2() {
        return this.Str2;
    }

    public void setStr2(String Str2) {
        this.Str2 = Str2;
    }

    public String getStr3() {
        return this.Str3;
    }

    public void setStr3(String Str3) {
        this.Str3 = Str3;
    }

    public String getStr4() {
        return this.Str4;
    }

    public void setStr4(String Str4) {
        this.Str4 = Str4;
    }

    public String getStr5() {
        return this.Str5;
    }

    public void setStr5(String Str5) {
        this.Str5 = Str5;
    }

}
