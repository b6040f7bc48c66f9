package com.dornemex.re.housekeeper.improve.todo.bean;

import g2.try__2;

import java.io.Serializable;
import java.util.ArrayList;

public class TodoTaskBean implements Serializable {
    @try__2("toDoCount")
    public int todoCount;

    public boolean isEmpty;

    public ArrayList<TodoBean> resultList;

}
