/*
 * Groups people under the letters A to Z by the first character of each name. pasonJson stores the
 * entries from getListJson in the static list field, then calls getzxxz once per letter. getzxxz
 * reads that shared field, so it works only after pasonJson has set it. Letters with no matching
 * names are left out, so the result stays in alphabetical order but can hold fewer than 26 groups.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import com.zalrador.labour.activity.RecommandWorkerFellow.model.RenYuan;
import com.zalrador.labour.activity.RecommandWorkerFellow.model.SZMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSonUtils {
    /**
     * Shared by pasonJson and getzxxz, and replaced on each pasonJson call.
     */
    private static List<Map<String,String>> list;
    public static List<SZMUtils> pasonJson(String result){
        String[] arr = { "A","B","C","D","E","F","G","H","I","J","K","L","M","N",
                "O","P","Q","R","S","T","U","V","W","X","Y","Z",};
        List<SZMUtils>listsz=new ArrayList<>();
        //获取数据
        list = getListJson(result);
        // 26 matches the length of arr, one pass per letter.
        for (int i = 0; i < 26; i++) {
            //初始化A 到末尾的数据
            String data = arr[i];
            //按照A开头搜索
            //所以记录A 的数据
            SZMUtils sz = getzxxz(i,data);

            //判断是否有A 为头的名字
            if (sz!=null){
                listsz.add(sz);
            }

        }
        return listsz;
    }

    /**
     * Returns the group for one letter, or null when no name matches. Each name's first character
     * goes through CharacterParser.convert, then the first character of that result is upper-cased
     * and compared with the letter. For example, if the converted text starts with "w", it becomes
     * "W" and the entry lands in the W group. Matches become RenYuan objects in list order, with
     * name, uid, image and phone copied from the map.
     */
    private static SZMUtils getzxxz(int i, String data) {
        Boolean isstates=false;//判断是否已经创建对象
        SZMUtils A=null;
        List<RenYuan> rylist=new ArrayList<>();
        for (int z = 0; z <list.size(); z++) {
            String name = list.get(z).get("name");
            //查询以  A 开头的信息
            String zt = CharacterParser.getInstance().convert(getSZM(name));

            String names = getSZM(zt).toUpperCase();
            if (names.equals(data)) {
                // The group object is made only on the first match, which is why an unmatched
                // letter returns null.
                if (isstates ==false) {
                    isstates=true;
                    A = new SZMUtils();
                    A.setName(data);
                }
                RenYuan ry=new RenYuan();
                android.util.Log.i("XX",list.get(z).get("name"));
                ry.setName(list.get(z).get("name"));
                ry.setUid( list.get(z).get("uid"));
                ry.setImage( list.get(z).get("image"));
                ry.setPhone(list.get(z).get("phone"));
                rylist.add(ry);
            }

        }
       if (A!=null){
           A.setList(rylist);
       }
        return A;
    }

    public static String getSZM(String data) {
        // Throws StringIndexOutOfBoundsException on an empty name and NullPointerException on
        // null.
        String zx = data.substring(0, 1);
        return zx;
    }

    /**
     * Builds a fixed set of 83 entries in code: three single entries, then 80 from the loop. The
     * result argument is not read.
     */
    private static List getListJson(String result) {
        List<Map<String,String>>lists=new ArrayList<>();

        Map<String,String>maps=new HashMap<>();
        maps.put("phone","1300000000");
        maps.put("name","张三");
        maps.put("image","xxx");
        maps.put("uid","666");
        lists.add(maps);
        Map<String,String>mapz=new HashMap<>();
        mapz.put("phone","1300000000");
        mapz.put("name","赵三");
        mapz.put("image","xxx");
        mapz.put("uid","666");
        lists.add(mapz);
        Map<String,String>mapx=new HashMap<>();
        mapx.put("phone","1300000000");
        mapx.put("name","阿里巴巴");
        mapx.put("image","xxx");
        mapx.put("uid","666");
        lists.add(mapx);
        // Each block of ten indexes uses one surname character followed by the index. The index is
        // also appended to phone and uid; for example, i = 12 gives phone "130000000012" and uid
        // "66612". The last branch covers 70 to 79, so every map is filled before it is added.
        for (int i = 0; i <80 ; i++) {
            Map<String,String>map=new HashMap<>();
            if (i<10) {
                map.put("phone","1300000000"+i);
                map.put("name","王"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else if (i<20){
                map.put("phone","1300000000"+i);
                map.put("name","刘"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else if (i<30) {
                map.put("phone","1300000000"+i);
                map.put("name","李"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else if (i<40) {
                map.put("phone","1300000000"+i);
                map.put("name","孙"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else if (i<50) {
                map.put("phone","1300000000"+i);
                map.put("name","周"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else if (i<60) {
                map.put("phone","1300000000"+i);
                map.put("name","陈"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else  if(i<70) {
                map.put("phone","1300000000"+i);
                map.put("name","吴"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }else  if(i<80) {
                map.put("phone","1300000000"+i);
                map.put("name","鹿"+i);
                map.put("image","xxx");
                map.put("uid","666"+i);
            }
            lists.add(map);
        }
        return  lists;

    }
}
