/*
 * Models a channel package reply as a tree of public fields: data holds a list of package groups,
 * each group holds its name, order and a list of products, and each product holds codes,
 * descriptions, order values and a list of ChannelData. Every level is a non-static inner class,
 * so building a ProductData directly needs a ChannelPackageData, which in turn needs a Data.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelPackageListResponse extends HotwireBaseResponse{
    public Data data;

    public class Data {

        public ArrayList<ChannelPackageData> channelPackageData;
        public class ChannelPackageData implements Serializable {

            public ArrayList<ProductData> productData;

            public String productGroupName;
            public int productGroupOrder;

            public class ProductData implements Serializable {

                public String packageCode;
                public String description;
                public String shortDescription;
                public String packageName;
                public String productGroupCode;
                public String productGroupName;
                public String county;
                public String channelTable;
                public String packageTable;
                public int serviceProviderId;
                public int isCustomerProduct;
                public int productOrder;
                public int productServiceOrder;
                public int productGroupOrder;
                public ArrayList<ChannelData> channelData;

                /**
                 * Declares no fields, so each entry in channelData holds no values.
                 */
                public class ChannelData implements Serializable {



                }

            }

        }


    }

}
