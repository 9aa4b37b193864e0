package com.app.model;

/**
 * Class array holder container
 */
public class ClassArrayHolder {

    public Class[] clzz = new Class[0];

}
