/*
 * Contract for loading a list by status, keyword, sort, sort type and label; every parameter has a
 * default, and refresh defaults to false.
 */
package com.teltavia.governancecomponent

/**
 * 网络请求的接口协议
 */
interface RequestInterface {

    fun getList(status: String = ""
                ,keyWord: String = ""
                ,sort : String = ""
                ,refresh:Boolean = false
                ,sortType : String = ""
                ,labelId : String = ""
                
    )

}
