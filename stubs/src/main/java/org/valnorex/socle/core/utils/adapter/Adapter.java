// Stand-in for the portal core's bean mapper, handed on to Spring's BeanUtils.
package org.valnorex.socle.core.utils.adapter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Copies the properties of the same name from one bean to a new bean of another class.
 */
public class Adapter {

    public <T> T map(Object source, Class<T> cible) {
        T copie = BeanUtils.instantiateClass(cible);
        BeanUtils.copyProperties(source, copie);
        return copie;
    }

    public <T> List<T> mapToList(List<?> sources, Class<T> cible) {
        List<T> copies = new ArrayList<T>();
        for (Object source : sources) {
            copies.add(map(source, cible));
        }
        return copies;
    }
}
