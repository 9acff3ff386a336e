package com.obmevia.zmtfeeds.dao;

/**
 * 本地数据库存数据的实体的基础类，如果有新的数据库或者表字段，从此处派生出来
 */
public abstract class BaseEntity {

}
