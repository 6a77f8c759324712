/*
 * Lazily builds one shared list of 100 false flags and returns that same list on each call, for
 * callers to change by index.
 */
package com.velnelor.mingshi.support.utils.network;

import java.util.ArrayList;
import java.util.List;

public class FlagList {

    private static List<Boolean> flags;

    public static List<Boolean> getFlags(){
        if(flags == null){
            flags = new ArrayList<Boolean>();
            for(int i = 0; i < 100;i++){
                flags.add(false);
            }
        }
        return flags;
    }
}
