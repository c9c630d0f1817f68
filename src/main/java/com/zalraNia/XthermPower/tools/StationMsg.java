/*
 * Parallel arrays: ecMsg[i] is the cabinet group of site stationMsg[i], so each site repeats once
 * per cabinet group.
 */
package com.zalraNia.XthermPower.tools;

public class StationMsg {
    /** 站点信息 */
    public static final String[] stationMsg={"公交公司宿松站","公交公司宿松站","公交公司书箱站","公交公司书箱站","公交公司清潭站","公交公司清潭站","公交公司青翠站","公交公司青翠站",
                            "公交公司临湖站","公交公司卧云站"};
    /** 站点信息对应的电柜信息 */
    public static final String[] ecMsg={"低压柜D1-D12","变压器T1-T2","低压柜AA1-AA14","变压器T1-T2","低压柜D1-D11","变压器T1-T2","低压柜D1-13","变压器T1-T2",
            "柱上变压器T1","柱上变压器T2"};

}
