/*
 * Holds the shared string constants that name ad sources. Interface fields are implicitly public
 * static final, so callers read them directly. Some values differ in form or case from their
 * constant names.
 */
package ma.my.m0.vendor;

public interface AdSourceNames {
    String guangdiantongName = "guangdiantong";
    String baiduName = "baidu";
    String toutiaoName = "toutiao";
    String kuaishouName = "kuaishou";
    String qttName = "qtt";
    String jdsdkName = "jdsdk";
    String hcsdkName = "hcsdk";
    String domobName = "domob";
    String honorName = "honor";
    String sigmobName = "sigmobsdk";
    String fanweiName = "fanweisdk";
    String galteDorName = "galtedor";
    String shbzName = "SHBZ";
    String gromoreName = "gromore";
    String vivoName = "vivo";
    String yyxxqName = "yyxxq";
    String newApiKeyName = "NEW_API_KEY";
}
