/*
 * Serves a plain-text /index page that shows the build's version and build date.
 */
package th.go.dravovik.resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import th.go.dravovik.smartcard.impl.PropertiesService;

@RestController
public class HelloResource {

    /**
     * This is filled by constructor injection, so the context must hold a PropertiesService bean.
     */
    private final PropertiesService propertiesService;

    public HelloResource(PropertiesService propertiesService) {
        this.propertiesService = propertiesService;
    }

    @GetMapping("/index")
    String index() {
        return  " Start version "+propertiesService.getVersion()+" \n Date "+ propertiesService.getBuildDateTime();
    }
}
