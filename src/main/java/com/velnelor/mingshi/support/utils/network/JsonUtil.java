/*
 * Parses JSON with a new Gson instance into the given class and casts the result to IBean or
 * IModel. A class that does not implement that interface makes the cast throw ClassCastException.
 */
package com.velnelor.mingshi.support.utils.network;

import com.velnelor.mingshi.model.IModel;
import com.velnelor.mingshi.model.respBean.IBean;
import com.google.gson.Gson;

public class JsonUtil {

    public static IBean fromJsonBean(String jsonStr, Class respBeanClass){
        Gson gson = new Gson();
        return (IBean) gson.fromJson(jsonStr,respBeanClass);
    }

    public static IModel fromJsonModel(String jsonStr, Class modelClass){
        Gson gson = new Gson();
        return (IModel) gson.fromJson(jsonStr, modelClass);
    }
}
