package com.ralnetia.api.metadata;

import java.io.Serializable;

/**
 * A validity set of a varying attribute: the independent members for which an association holds.
 * type tells what indepMbrs holds: outline items as the query returns them, 2 member properties
 * with handles (EssMemberPropertiesAndHandle), 3 member names.
 */
public class EssVAValiditySet implements Serializable {

    public Object[] indepMbrs;
    public short type;

    public EssVAValiditySet() {
    }

    /** An independent member given by its properties and handle. */
    public class EssMemberPropertiesAndHandle implements Serializable {

        public long hMbrHdl;
        public EssMemberProperties mbrProps;

        /**
         * This is a non-static inner class: create it as set.new EssMemberPropertiesAndHandle().
         * Serializing it also writes the enclosing set.
         */
        public EssMemberPropertiesAndHandle() {
        }
    }
}
