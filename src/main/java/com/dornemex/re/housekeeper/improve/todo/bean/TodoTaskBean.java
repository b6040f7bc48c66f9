package com.dornemex.re.housekeeper.improve.todo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TodoTaskBean implements Serializable {
    @SerializedName("toDoCount")
    public int todoCount;

    public boolean isEmpty;

    public ArrayList<TodoBean> resultList;

}
